/*
 * Holds the result of a login: a message plus the user's code, id, first and last name, user name,
 * and work email, mobile and extension. Each value is a private string with its getter and setter
 * placed just above it, and each starts as null until set.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class LoginResponse {

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    private String UserCode;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * The id is held as a string, not a number, and is separate from UserCode, so setting one
     * leaves the other unchanged.
     */
    private String UserID;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    private String FirstName;

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    private String LastName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserName;


    public String getUserWorkEmail() {
        return UserWorkEmail;
    }

    public void setUserWorkEmail(String userWorkEmail) {
        UserWorkEmail = userWorkEmail;
    }

    /**
     * Contact details are kept as free text, and their setters check no format.
     */
    private String UserWorkEmail;

    public String getUserWorkMobile() {
        return UserWorkMobile;
    }

    public void setUserWorkMobile(String userWorkMobile) {
        UserWorkMobile = userWorkMobile;
    }

    private String UserWorkMobile;

    public String getUserWorkExtension() {
        return UserWorkExtension;
    }

    public void setUserWorkExtension(String userWorkExtension) {
        UserWorkExtension = userWorkExtension;
    }

    private String UserWorkExtension;

}
