/*
 * Drives JAAS login through a LoginContext whose inline Configuration chains two required modules.
 * The first checks the password and passes the user name on through the shared state; the second
 * looks up roles for that name. The tests check the principals that login adds and logout removes,
 * and the failures for a wrong password, missing roles, a missing callback handler and an empty
 * shared state. LoginContext builds modules from class names, so they are public static nested
 * classes, and the roles come from a static field each test sets first.
 */
package commons.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.Test;

class LoginModulesTest {

    /**
     * RolesModule reads this on each login, so a test must set it beforehand; null makes
     * authorization fail with CommonLoginException.
     */
    static List<String> roles;

    /** Authenticates alice/secret and hands her name on to the next module. */
    public static class PasswordModule extends BaseLoginModule {
        @Override
        @SuppressWarnings("unchecked")
        public boolean login() throws LoginException {
            final String[] credentials = getUsernameAndPassword();
            if (!"alice".equals(credentials[0]) || !"secret".equals(credentials[1])) throw new FailedLoginException();
            // Stored under KEY_LOGIN_NAME so that the roles module later in the chain can find the
            // user; without it that module's login returns false.
            sharedState.put(KEY_LOGIN_NAME, credentials[0]);
            // Records success in the inherited loginOK flag and returns true in one step.
            return loginOK = true;
        }
    }

    public static class RolesModule extends AuthorizationLoginModule {
        @Override
        protected List<String> getRoles(final CommonUserPrincipal userPrincipal) {
            return roles;
        }
    }

    private static final Configuration CONFIGURATION = new Configuration() {
        @Override
        public AppConfigurationEntry[] getAppConfigurationEntry(final String name) {
            return new AppConfigurationEntry[] {
                    new AppConfigurationEntry(PasswordModule.class.getName(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Map.of()),
                    new AppConfigurationEntry(RolesModule.class.getName(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Map.of())};
        }
    };

    private static CallbackHandler handler(final String user, final String password) {
        // Assumes the callbacks arrive with the name first and the password second; any other
        // order fails on the casts.
        return callbacks -> {
            ((NameCallback) callbacks[0]).setName(user);
            ((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
        };
    }

    @Test
    void loginPutsUserAndRolesIntoTheSubjectAndLogoutRemovesThem() throws LoginException {
        roles = List.of("admin", "user");
        final Subject subject = new Subject();
        final LoginContext context = new LoginContext("app", subject, handler("alice", "secret"), CONFIGURATION);
        context.login();
        assertTrue(subject.getPrincipals().contains(new CommonUserPrincipal("alice")));
        assertTrue(subject.getPrincipals().contains(new CommonRolePrincipal("admin")));
        assertTrue(subject.getPrincipals().contains(new CommonRolePrincipal("user")));
        // User and role principals stay distinct: the user name does not appear as a role.
        assertFalse(subject.getPrincipals().contains(new CommonRolePrincipal("alice")));

        context.logout();
        assertFalse(subject.getPrincipals().contains(new CommonUserPrincipal("alice")));
        assertFalse(subject.getPrincipals().contains(new CommonRolePrincipal("admin")));

        // The FailedLoginException from the wrong password reaches the caller through
        // LoginContext.
        assertThrows(FailedLoginException.class,
                () -> new LoginContext("app", new Subject(), handler("alice", "wrong"), CONFIGURATION).login());
    }

    @Test
    void loginFailsWithoutRolesOrCallbackHandler() throws LoginException {
        roles = null;
        assertThrows(CommonLoginException.class,
                () -> new LoginContext("app", new Subject(), handler("alice", "secret"), CONFIGURATION).login());

        final PasswordModule module = new PasswordModule();
        // Initialized directly with no callback handler, so there is no way to ask for credentials
        // and login throws CommonLoginException.
        module.initialize(new Subject(), null, new HashMap<String, Object>(), Map.of());
        assertThrows(CommonLoginException.class, module::login);
    }

    @Test
    void authorizationNeedsANameInSharedState() throws LoginException {
        final RolesModule module = new RolesModule();
        module.initialize(new Subject(), null, new HashMap<String, Object>(), Map.of());
        // An empty shared state holds no login name, which the module reports as false rather than
        // as an exception.
        assertFalse(module.login());
    }
}
