package commons.remote;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A set of utility classes that provides access to a remote machine by ssh
 *
 */

public class SSHUtils {

    private static final Log logger = LogFactory.getLog(SSHUtils.class);
    private static final char SLASH = '/';

    /**
     * Opens and connects a password-authenticated session on the given port. The caller owns the
     * session and must release it with closeSSHSession. Host keys are checked against the local
     * user's ~/.ssh/known_hosts.
     */
    public static Session openSSHSession(String userName, String password,
            String machineName, int port) throws JSchException {
        JSch jSch = new JSch();
        jSch.setKnownHosts(System.getProperty("user.home") + File.separator
                + ".ssh" + File.separator + "known_hosts");
        Session session = jSch.getSession(userName, machineName, port);
        // NullUserInfo declines every yes/no question JSch raises, so a host key that JSch asks
        // about is not accepted.
        session.setUserInfo(new NullUserInfo());
        session.setPassword(password);
        session.connect();
        return session;
    }

    public static void closeSSHSession(Session session) {
        session.disconnect();
    }

    /**
     * Copy local file to remote directory
     * @param session an open ssh session
     * @param fromFile the local file to copy
     * @param remoteTo the remote destination
     * @return true if the copy succeeds
     */
    public static boolean copy(Session session, String fromFile,
            String remoteTo) {
        // Declared outside the try so the finally block can close the file and the channel if the
        // transfer stops partway.
        FileInputStream fileInputStream = null;
        Channel channel = null;
        try {
            // exec 'scp -t remoteTo' remotely
            String command = "scp -p -t " + remoteTo;
            // This follows the scp sink protocol. Each message sent is answered by one status byte
            // read by checkAck, and any nonzero status ends the copy with false.
            channel = session.openChannel("exec");
            ((ChannelExec) channel).setCommand(command);

            // get I/O streams for remote scp
            OutputStream out = channel.getOutputStream();
            InputStream in = channel.getInputStream();

            channel.connect();

            // The remote scp sends an initial status byte once it is ready to receive.
            if (checkAck(in) != 0) {
                return false;
            }

            File fromFileHandle = new File(fromFile);

            // send "C0644 filesize filename", where filename should not
            // include '/'
            long filesize = fromFileHandle.length();
            command = "C0644 " + filesize + " ";
            // Only the base name is sent, e.g. "/tmp/x/app.war" with 2048 bytes gives "C0644 2048
            // app.war\n".
            if (fromFile.lastIndexOf(SLASH) >= 0) {
                command += fromFile.substring(fromFile.lastIndexOf(SLASH)
                        + 1);
            } else {
                command += fromFile;
            }
            command += "\n";
            out.write(command.getBytes());
            out.flush();
            if (checkAck(in) != 0) {
                return false;
            }

            // send a content of the file
            fileInputStream = new FileInputStream(fromFile);
            // The content is sent in chunks of up to 1024 bytes until read reports end of file.
            byte[] buf = new byte[1024];
            while (true) {
                int len = fileInputStream.read(buf, 0, buf.length);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            fileInputStream.close();
            // Set to null so the finally block does not close the stream a second time.
            fileInputStream = null;
            // send '\0'
            buf[0] = 0;
            out.write(buf, 0, 1);
            out.flush();
            if (checkAck(in) != 0) {
                return false;
            }
            out.close();

            channel.disconnect();

            return true;
        } catch (Exception e) {
            logger.error("", e);
            return false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                logger.error("", e);
            }
            if (channel != null) {
                channel.disconnect();
            }
        }
    }

    /**
     * Run a ssh command with sudo
     * @param session an open ssh session
     * @param password the sudo password
     * @param command the command to run
     * @return always true
     */
    public static boolean sudo(Session session, String password, String command) {
        Channel channel = null;
        try {
            channel = session.openChannel("exec");
            // NOTE - the trailing space is VERY important
            ((ChannelExec) channel).setCommand("sudo -S -p '' " + command);

            // The remote command's stderr goes straight to this JVM's System.err, not to the
            // logger.
            InputStream in = channel.getInputStream();
            OutputStream out = channel.getOutputStream();
            ((ChannelExec) channel).setErrStream(System.err);

            channel.connect();
            // The password is written as soon as the channel connects, before any output is read.
            // -S makes sudo take it from stdin, and -p '' keeps the prompt text out of the logged
            // output.
            out.write((password + "\n").getBytes());
            out.flush();

            // read the remote command's output from the input stream and
            // log it
            byte[] tmp = new byte[1024];
            // Polls once per second: drain whatever output is available, then stop once the
            // channel has closed. Output is logged in pieces of up to 1024 bytes, so one line may
            // be split across log entries.
            while (true) {
                while (in.available() > 0) {
                    int i = in.read(tmp, 0, 1024);
                    if (i < 0) {
                        break;
                    }
                    logger.info(new String(tmp, 0, i));
                }
                if (channel.isClosed()) {
                    // The exit status is only logged. The return value does not depend on it.
                    logger.info("exit-status: " + channel.getExitStatus());
                    break;
                }
                // wait for some time since the remote command will not finish
                // immediately
                try {
                    Thread.sleep(1000L);
                } catch (Exception ee) {
                }
            }
            channel.disconnect();
            return true;
        } catch (JSchException ex) {
            logger.error(ex);
        } catch (IOException ex) {
            logger.error(ex);
        } finally {
            if (channel != null) {
                channel.disconnect();
            }
        }
        // Errors are logged and still yield true, as the javadoc states.
        return true;
    }

    /**
     * Check command status
     * @param in the remote input stream
     * @return the status byte read from the stream
     * @throws IOException
     */
    private static int checkAck(InputStream in) throws IOException {
        int b = in.read();
        // b may be 0 for success,
        // 1 for error,
        // 2 for fatal error,
        // -1
        if (b == 0) {
            return b;
        }
        if (b == -1) {
            return b;
        }

        // A status of 1 or 2 is followed by a message ending in '\n' or at the end of the stream.
        // The message is consumed and logged here. Any other value is returned without reading
        // further, and callers treat every nonzero value as failure.
        if ((b == 1) || (b == 2)) {
            StringBuilder sb = new StringBuilder();
            int c;
            do {
                c = in.read();
                sb.append((char) c);
            } while (c != '\n' && c != -1);
            if (b == 1) { // error
                logger.error(sb.toString());
            }
            if (b == 2) { // fatal error
                logger.fatal(sb.toString());
            }
        }
        return b;
    }

    /**
     * Dummy UserInfo implementation
     */
    private static class NullUserInfo implements UserInfo {

        public String getPassphrase() {
            return null;
        }

        public String getPassword() {
            return null;
        }

        public boolean promptPassword(String string) {
            return true;
        }

        public boolean promptPassphrase(String string) {
            return true;
        }

        /**
         * Answering no to every yes/no question means an unknown or changed host key is rejected,
         * not added.
         */
        public boolean promptYesNo(String string) {
            return false;
        }

        public void showMessage(String string) {
        }
    }

}
