/*
 * Wraps a single message string, read and set through its getter and setter.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class ConnectionStringResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
