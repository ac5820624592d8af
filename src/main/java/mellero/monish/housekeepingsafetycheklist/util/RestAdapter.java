package mellero.monish.housekeepingsafetycheklist.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import mellero.monish.housekeepingsafetycheklist.Model.Constants;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;

import retrofit.RequestInterceptor;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * Builds the retrofit adapter for the server at Constants.BASE_URL. The session cookie that the
 * sign-in answer sets is kept and sent back on every later call. An error body that is not an
 * ErrorResponse, such as an HTML error page, reads as null, as the screens' failure callbacks
 * expect of getBodyAs.
 */
public class RestAdapter {

    private static String sessionCookie;

    public static retrofit.RestAdapter getRestAdapter() {
        return new retrofit.RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setClient(new SessionClient())
                .setConverter(new GsonConverter(new Gson()) {
                    @Override
                    public Object fromBody(TypedInput body, Type type) throws ConversionException {
                        try {
                            return super.fromBody(body, type);
                        } catch (ConversionException e) {
                            if (type == ErrorResponse.class) {
                                return null;
                            }
                            throw e;
                        }
                    }
                })
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (sessionCookie != null) {
                            request.addHeader(Constants.Key_Server, sessionCookie);
                        }
                    }
                })
                .build();
    }

    /**
     * Keeps the name=value part of any cookie the server sets.
     */
    private static class SessionClient extends UrlConnectionClient {
        @Override
        public Response execute(Request request) throws IOException {
            Response response = super.execute(request);
            for (Header header : response.getHeaders()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName()) && header.getValue() != null) {
                    sessionCookie = header.getValue().split(";")[0];
                }
            }
            return response;
        }
    }
}
