package commons.remote;

import commons.GeneralUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A set of utility classes that provides access to a remote windows machine.
 * 
 * 
 */

public class WindowsRemoteUtils {
	/**
	 * A logger object to log info, warning, error statements.
	 */
	private static final Log logger = LogFactory
			.getLog(WindowsRemoteUtils.class);
	/**
	 * The command to stop a windows service
	 */
	private static final String STOP_SERVICE = "stop";
	/**
	 * The command to start a windows service
	 */
	private static final String START_SERVICE = "start";
	/**
	 * The windows remote prefix
	 */
	public static final String WINDOWS_REMOTE_PREFIX = "\\\\";
	/**
	 * The windows path seperator
	 */
	public static final String WINDOWS_PATH_SEP = "\\";

	/**
	 * copy local filename to a share on a remote windows machine
	 * 
	 * @param remoteMachine
	 *            remote windows machine
	 * @param shareName
	 *            remote share directory
	 * @param filename
	 *            a filename on local machine that will be copied to remote
	 *            machine
	 * @return copy result
	 * @throws IOException
	 */
	public static boolean copyToWinMachine(String remoteMachine,
			String shareName, String filename) throws IOException {
		File file = new File(filename);
		// Builds a UNC path, e.g. machine "srv1" and share "deploy" give \\srv1\deploy.
		String shareDirPath = getRemoteWindowsPath(remoteMachine, shareName);
		File shareDirFile = new File(shareDirPath);
		// isDirectory is also false when the share cannot be reached or read, so those cases log
		// this same message and return false.
		if (!shareDirFile.isDirectory()) {
			logger.error("Deployment location must be a shared directory: "
					+ shareDirPath);
			return false;
		}
		// The file keeps its local base name inside the share. IOExceptions from the copy
		// propagate to the caller.
		GeneralUtils.copyFile(file, new File(shareDirFile.getAbsolutePath()
				+ WINDOWS_PATH_SEP + file.getName()), false);
		return true;
	}

	/**
	 * construct the full path of a windows certain location
	 * 
	 * @param remoteMachine
	 *            remote windows machine
	 * @param relativePath
	 *            the relative path.<br/>
	 *            if relativePath starts with path seperator, it means that it's
	 *            full path<br/>
	 *            otherwise, it can be a full path or a related path to a share
	 *            dir
	 * @return the UNC path of the location
	 */
	public static String getRemoteWindowsPath(String remoteMachine,
			String relativePath) {
		// relativePath is appended exactly as given. Nothing is trimmed or normalised, so a
		// leading separator appears twice after the machine name.
		return WINDOWS_REMOTE_PREFIX + remoteMachine
				+ WINDOWS_PATH_SEP + relativePath;
	}

	/**
	 * start a sevice on a remote windows machine
	 * 
	 * @param remoteMachine
	 *            remote windows machine
	 * @param serviceName
	 *            windows service name
	 * @return true if the service command exits successfully
	 */
	public static boolean startService(String remoteMachine, String serviceName) {
		return changeServiceState(remoteMachine, serviceName, START_SERVICE);
	}

	/**
	 * set a sevice to stop state
	 * 
	 * @param remoteMachine
	 *            remote windows machine
	 * @param serviceName
	 *            windows service name
	 * @return true if the service command exits successfully
	 */
	public static boolean stopService(String remoteMachine, String serviceName) {
		return changeServiceState(remoteMachine, serviceName, STOP_SERVICE);
	}

	private static boolean changeServiceState(String remoteMachine,
			String serviceName, final String operation) {
		try {
			// arguments are passed separately so that no shell interprets them
			Process p = Runtime.getRuntime().exec(
					new String[] { "sc", WINDOWS_REMOTE_PREFIX + remoteMachine,
							operation, serviceName });
			// Runs "sc \\machine start|stop name" and blocks until sc exits. Only exit code 0
			// counts as success.
			return p.waitFor() == 0;
		} catch (final IOException e) {
			logger.error(e);
		} catch (final InterruptedException e) {
			logger.error(e);
		}
		return false;
	}
}
