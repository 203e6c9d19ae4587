package commons.security;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A base class for Login Module
 *
 */

public abstract class BaseLoginModule implements LoginModule
{
    /**
     * logger
     */
    private static final Log logger = LogFactory.getLog(BaseLoginModule.class.getSimpleName());

    /**
     * The key under which the user name is expected in sharedState; AuthorizationLoginModule reads
     * it. Nothing in this class writes it; the JDK's JndiLoginModule and Krb5LoginModule store the
     * name under it when their storePass option is set.
     */
    protected static final String KEY_LOGIN_NAME = "javax.security.auth.login.name";

    /**
     * the flag to indicate whether the authentication is OK
     */
    protected boolean loginOK = false;

    /**
     * Subject in the calling thread
     */
    protected Subject subject = null;

    /**
     * the callback handler
     */
    protected CallbackHandler callbackHandler = null;

    /**
     * shared state between login modules in authentication stage
     */
    protected Map sharedState = null;

    /**
     * Initialisation
     *
     * @param subject the subject to authenticate
     * @param callbackHandler the handler used to obtain credentials
     * @param sharedState state shared with other login modules
     * @param options module options (unused)
     */
    public void initialize(Subject subject, CallbackHandler callbackHandler,
            Map<String, ?> sharedState, Map<String, ?> options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        // The caller's map is kept, not copied, so clear() in abort empties it for every module
        // that shares it. initialize must run before abort, or sharedState is still null.
        this.sharedState = sharedState;
    }

    /**
     * Commit implementation
     * @return true is commit succeeds
     * @throws LoginException
     */
    public boolean commit() throws LoginException
    {
        // loginOK is never set in this class, so a subclass that neither sets it nor overrides
        // commit always returns false.
        return this.loginOK;
    }

    /**
     * Cancel the current login procedure
     * @return true if login is aborted
     * @throws LoginException
     */
    public boolean abort() throws LoginException
    {
        // clean up stored data.
        this.sharedState.clear();
        return true;
    }

    /**
     * Logout the user
     * @return true if logout is OK
     * @throws LoginException
     */
    public boolean logout() throws LoginException
    {
        return true;
    }

    /**
     * a simple method to obtain username and password from callback handler
     * @return String[0] = username<br/>
     * String[1] = password
     * @throws CommonLoginException
     */
    protected String[] getUsernameAndPassword() throws CommonLoginException
    {
        String[] result = new String[2];
        String username = null;
        String password = null;

        // Without a handler no credentials can be requested, so this fails as a login error.
        if (null == callbackHandler) {
            throw new CommonLoginException("no CallbackHandler specified");
        }

        //we'll grab a name and password
        NameCallback nameCallback = new NameCallback("User name: ", "guest");
        PasswordCallback passwordCallback = new PasswordCallback(
                "Password: ", false);

        Callback callbacks[] = {nameCallback, passwordCallback};
        try {
            callbackHandler.handle(callbacks);
            username = nameCallback.getName();
            char[] tempPassword = passwordCallback.getPassword();
            // The password is copied into a String before clearPassword wipes the callback's
            // array. If the handler supplied none, result[1] stays null.
            if (null != tempPassword) {
                password = new String(tempPassword);
                passwordCallback.clearPassword();
            }
        } catch (IOException e) {
            logger.error(e);
            // Both handler failures are rethrown as CommonLoginException, carrying only the
            // cause's toString text.
            throw new CommonLoginException(e.toString());
        } catch (UnsupportedCallbackException e) {
            logger.error(e);
            throw new CommonLoginException(e.toString());
        }

        result[0] = username;
        result[1] = password;

        return result;
    }
}
