/*
 * Wraps a single message string, kept private behind a getter and setter.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class ErrorResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
