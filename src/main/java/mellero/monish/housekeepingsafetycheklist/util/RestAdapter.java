package mellero.monish.housekeepingsafetycheklist.util;

import java.io.IOException;

import mellero.monish.housekeepingsafetycheklist.Model.Constants;

import retrofit.RequestInterceptor;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * Builds the retrofit adapter for the server at Constants.BASE_URL. The session cookie that the
 * sign-in answer sets is kept and sent back on every later call.
 */
public class RestAdapter {

    private static String sessionCookie;

    public static retrofit.RestAdapter getRestAdapter() {
        return new retrofit.RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setClient(new SessionClient())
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
