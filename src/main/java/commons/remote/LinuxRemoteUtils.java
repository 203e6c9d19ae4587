package commons.remote;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A set of utility classes that provides access to a remote Linux
 * machine.
 *
 */

public class LinuxRemoteUtils
{
    /**
     * A logger object to log info, warning, error statements.
     */
    private static final Log logger = LogFactory.getLog(LinuxRemoteUtils.class);

    /**
     * copy local filename to a remote linux machine
     *
     * @param remoteMachine remote linux machine
     * @param userName remote username
     * @param password remote password
     * @param remoteDir the remote dir that the filename will be copied to
     * @param filename a filename on local machine that will be copied to remote machine
     * @return copy result
     * @throws com.jcraft.jsch.JSchException
     */
    public static boolean copyToLinuxMachine(String remoteMachine, String userName, String password,
            String remoteDir, String filename) throws JSchException {
        // A failure to connect surfaces as a JSchException. A failed copy comes back from
        // SSHUtils.copy as false instead.
        Session session = SSHUtils.openSSHSession(userName, password, remoteMachine, 22);
        boolean success = SSHUtils.copy(session, filename, remoteDir);
        SSHUtils.closeSSHSession(session);
        return success;
    }

    /**
     * Run the start-up or stop script
     *
     * @param remoteMachine remote linux machine
     * @param sshPort remote port
     * @param userName remote username
     * @param password remote password
     * @param dir tomcat dir
     * @param startupScriptName the start-up of stop script name
     * @return true if success
     */
    public static boolean runTomcatScript(String remoteMachine, int sshPort, String userName,
            String password, String dir, String startupScriptName) {
        Session session = null;
        try {
            // Any exception, including a failed connection, is logged here and ends in a false
            // return rather than propagating.
            session = SSHUtils.openSSHSession(userName, password, remoteMachine, sshPort);
            // A cd in an exec of its own would not carry over, so one shell changes to dir and
            // runs the script there.
            // The script base name gets ".sh" appended, so "run-tomcat" runs as "./run-tomcat.sh".
            // sudo returns true on every path, so false comes only from the catch below.
            return SSHUtils.sudo(session, password,
                    "sh -c 'cd " + dir + " && ./" + startupScriptName + ".sh'");
        } catch (Exception ex) {
            logger.error(ex);
        } finally {
            if (session != null) {
                SSHUtils.closeSSHSession(session);
            }
        }
        return false;
    }
}
