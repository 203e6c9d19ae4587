package commons.remote;

import commons.vo.OS;

/**
 * A set of utility classes that provides access to a remote tomcat server.
 *
 */

public class TomcatUtils {

    /**
     * service name of a windows tomcat
     */
    private static final String TOMCAT_SERVICE_NAME = "Tomcat6";

    /**
     * Start up a remote tomcat server
     *
     * @param remoteMachine remote machine
     * @param sshPort ssh port for linux
     * @param os the operating system of the remote machine
     * @param userName remote username
     * @param password remote password
     * @param remoteDir the remote tomcat dir
     * @return true if success
     */
    public static boolean startup(String remoteMachine, int sshPort, OS os,
            String userName, String password, String remoteDir) {
        // A null os throws NullPointerException here, before any remote call. sshPort, userName,
        // password and remoteDir are used only on Linux. Windows always uses the fixed service
        // name.
        if (os.equals(OS.LINUX)) {
            return LinuxRemoteUtils.runTomcatScript(remoteMachine, sshPort, userName, password,
                    remoteDir, "run-tomcat");
        } else if (os.equals(OS.WINDOWS)) {
            return WindowsRemoteUtils.startService(remoteMachine, TOMCAT_SERVICE_NAME);
        }
        // Any other OS value raises an exception instead of returning false, so callers can tell
        // an unsupported platform apart from a failed command.
        throw new IllegalArgumentException("OS: " + os.name() + " is not supported!");
    }

    /**
     * Stop a remote tomcat server
     *
     * @param remoteMachine remote machine
     * @param sshPort ssh port for linux
     * @param os the operating system of the remote machine
     * @param userName remote username
     * @param password remote password
     * @param remoteDir the remote tomcat dir
     * @return true if success
     */
    public static boolean shutdown(String remoteMachine, int sshPort, OS os,
            String userName, String password, String remoteDir) {
        // Mirrors startup, using the "stop-tomcat" script.
        if (os.equals(OS.LINUX)) {
            return LinuxRemoteUtils.runTomcatScript(remoteMachine, sshPort, userName, password,
                    remoteDir, "stop-tomcat");
        } else if (os.equals(OS.WINDOWS)) {
            return WindowsRemoteUtils.stopService(remoteMachine, TOMCAT_SERVICE_NAME);
        }
        throw new IllegalArgumentException("OS: " + os.name() + " is not supported!");
    }
}
