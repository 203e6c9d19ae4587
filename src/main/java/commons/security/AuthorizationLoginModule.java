package commons.security;

import java.util.List;

import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The abstract AAP login module that handles authorization.<br/>
 * It doesn't need parameters.
 *
 */

public abstract class AuthorizationLoginModule extends BaseLoginModule
{
    /**
     * Logger object
     */
    private static final Log logger = LogFactory.getLog(AuthorizationLoginModule.class.getSimpleName());

    /**
     * The verified user principal
     */
    private CommonUserPrincipal identity = null;
    /**
     * the flag to indicate whether the login is OK
     */
    private boolean loginOK = false;

    /**
     * Login implementation
     * @return true if login is ok
     * @throws LoginException
     */
    @Override
    public boolean login() throws LoginException
    {
        // The user name must already be in sharedState under KEY_LOGIN_NAME, put there by an
        // earlier module in the same login context. This module checks no password itself.
        String userName = (String) sharedState.get(KEY_LOGIN_NAME);
        if (null == userName) {
            logger.error("No userName in sharedState");
            // This loginOK is this class's own field and hides the protected one in
            // BaseLoginModule, which stays false.
            loginOK = false;
        } else {
            identity = new CommonUserPrincipal(userName);
            loginOK = true;
        }
        return loginOK;
    }

    /**
     * Do commit
     * @return true is commit succeeds
     * @throws CommonLoginException
     */
    @Override
    public boolean commit() throws CommonLoginException
    {
        if (loginOK) {
            List<String> roles = getRoles(identity);
            // A null role list fails the commit with CommonLoginException(2). An empty list still
            // commits the user, with no roles.
            if (roles == null) {
                throw new CommonLoginException(2);
            } else if (!subject.getPrincipals().contains(identity)) {
                //add username
                subject.getPrincipals().add(identity); //we check before adding

                //add roles
                for (String roleName : roles) {
                    CommonRolePrincipal rolePrincipal = new CommonRolePrincipal(roleName);
                    subject.getPrincipals().add(rolePrincipal);
                }
            }
        }
        return loginOK;
    }

    /**
     * Logout the user
     * @return true if logout is OK
     * @throws LoginException
     */
    @Override
    public boolean logout() throws LoginException
    {
        // The user principal and the role principals added in commit are removed.
        subject.getPrincipals().remove(identity);
        subject.getPrincipals().removeAll(subject.getPrincipals(CommonRolePrincipal.class));
        identity = null;
        return true;
    }

    /**
     * Extending class should derive the roles from the authenticated user
     *
     * @param userPrincipal the verified user
     * @return a set of role names
     */
    protected abstract List<String> getRoles(CommonUserPrincipal userPrincipal);
}
