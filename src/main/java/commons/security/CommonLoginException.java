package commons.security;

import javax.security.auth.login.LoginException;

/**
 * A failed login in one of the library's login modules.
 */
public class CommonLoginException extends LoginException
{
    public CommonLoginException(String message)
    {
        super(message);
    }

    /**
     * @param code the error code, kept in the message
     */
    public CommonLoginException(int code)
    {
        super("Login failed with code " + code);
    }
}
