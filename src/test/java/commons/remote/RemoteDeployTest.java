/*
 * Runs the SSH-based deploy helpers end to end against an Apache SSHD server started once for the
 * class. The server accepts one user and password, serves SCP itself and hands every other command
 * to /bin/sh -c. The class points user.home at a temporary home whose known_hosts lists the
 * server's generated host key, and restores it after all tests, so the tests share both the server
 * and that property. Single tests swap the command factory or user.home briefly and put them back
 * in finally blocks, because later tests depend on both.
 */
package commons.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jcraft.jsch.JSchException;

import commons.vo.OS;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.time.Duration;
import java.util.Set;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.CommandFactory;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the remote jobs against an SSH server on this machine (port 22, as copyToLinuxMachine
 * always uses) and against stubs/sc, which Surefire puts first on PATH.
 */
class RemoteDeployTest {
    private static final String HOST = "localhost";
    private static final String USER = "deploy";
    private static final String PASSWORD = "secret";

    @TempDir
    static Path tmp;
    private static SshServer server;
    private static String userHome;

    @BeforeAll
    static void startServer() throws Exception {
        server = SshServer.setUpDefaultServer();
        server.setHost(HOST);
        server.setPort(22);
        final SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(tmp.resolve("host.key"));
        // An EC host key is generated into the temporary directory, a new one each run, so the
        // known_hosts entry written below has to be built from it.
        keys.setAlgorithm("EC");
        server.setKeyPairProvider(keys);
        // Only deploy/secret is accepted, which the wrong-password case relies on.
        server.setPasswordAuthenticator((user, password, session) -> USER.equals(user) && PASSWORD.equals(password));
        // exec commands run through /bin/sh -c, as an OpenSSH server runs them
        server.setCommandFactory(new ScpCommandFactory.Builder()
                .withDelegate((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel))
                .build());
        server.start();

        // The key is read back from the provider after start so that its public half can be
        // written as a "localhost <key>" line in known_hosts.
        final KeyPair hostKey = keys.loadKeys(null).iterator().next();
        Files.createDirectories(tmp.resolve("home/.ssh"));
        Files.writeString(tmp.resolve("home/.ssh/known_hosts"), HOST + " " + PublicKeyEntry.toString(hostKey.getPublic()) + "\n");
        userHome = System.getProperty("user.home");
        // The client code finds known_hosts under user.home, as the unknown-host test shows by
        // pointing it elsewhere; the previous value is kept for stopServer.
        System.setProperty("user.home", tmp.resolve("home").toString());
    }

    @AfterAll
    static void stopServer() throws Exception {
        // Restores the value saved before the swap so that later test classes see the real home.
        System.setProperty("user.home", userHome);
        server.stop(true);
    }

    @Test
    void copyToLinuxMachineCopiesTheFile() throws Exception {
        final Path file = Files.writeString(tmp.resolve("app.war"), "war content");
        final Path remote = Files.createDirectories(tmp.resolve("remote"));
        // The server shares this machine's file system, so the remote directory is a local path
        // whose copy can be read back directly.
        assertTrue(LinuxRemoteUtils.copyToLinuxMachine(HOST, USER, PASSWORD, remote.toString(), file.toString()));
        assertEquals("war content", Files.readString(remote.resolve("app.war")));

        // A target directory that does not exist makes the copy report false rather than throw.
        assertFalse(LinuxRemoteUtils.copyToLinuxMachine(HOST, USER, PASSWORD, tmp.resolve("missing/dir").toString(), file.toString()));

        // a remote scp that reports an error and ends before the message's newline
        final CommandFactory scp = server.getCommandFactory();
        // Byte 1 is SCP's error code, and the message lacks its newline, so the call must return
        // false within ten seconds instead of blocking on the rest of the reply.
        server.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", "printf '\\001refused'").createShell(channel));
        try {
            assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(10),
                    () -> LinuxRemoteUtils.copyToLinuxMachine(HOST, USER, PASSWORD, remote.toString(), file.toString())));
        } finally {
            // Puts the SCP-capable factory back so that the other tests can copy files and run
            // commands.
            server.setCommandFactory(scp);
        }
    }

    @Test
    void tomcatStartsAndStopsOnLinux() throws Exception {
        final Path tomcat = Files.createDirectories(tmp.resolve("tomcat"));
        // The scripts touch files by relative name, so the assertions only hold if they run with
        // the tomcat directory as their working directory; they also need the execute bit set
        // below.
        Files.writeString(tomcat.resolve("run-tomcat.sh"), "#!/bin/sh\ntouch started\n");
        Files.writeString(tomcat.resolve("stop-tomcat.sh"), "#!/bin/sh\nrm started\ntouch stopped\n");
        for (final String script : new String[] {"run-tomcat.sh", "stop-tomcat.sh"})
            Files.setPosixFilePermissions(tomcat.resolve(script), java.nio.file.attribute.PosixFilePermissions.fromString("rwxr-xr-x"));

        assertTrue(TomcatUtils.startup(HOST, 22, OS.LINUX, USER, PASSWORD, tomcat.toString()));
        assertTrue(Files.exists(tomcat.resolve("started")));
        assertTrue(TomcatUtils.shutdown(HOST, 22, OS.LINUX, USER, PASSWORD, tomcat.toString()));
        assertTrue(Files.exists(tomcat.resolve("stopped")));
        // The stop script removes the start marker, which shows that both scripts ran, in order.
        assertFalse(Files.exists(tomcat.resolve("started")));
    }

    @Test
    void unknownHostKeyAndWrongPasswordAreRefused() throws Exception {
        // The server's authenticator refuses the wrong password, which surfaces as a
        // JSchException.
        assertThrows(JSchException.class, () -> SSHUtils.openSSHSession(USER, "wrong", HOST, 22));

        // A home without known_hosts makes the server's key unknown, so the session is refused
        // even with the right password.
        System.setProperty("user.home", Files.createDirectories(tmp.resolve("stranger")).toString());
        try {
            assertThrows(JSchException.class, () -> SSHUtils.openSSHSession(USER, PASSWORD, HOST, 22));
        } finally {
            // Resets to the temporary home rather than the saved one, because the remaining tests
            // still need its known_hosts.
            System.setProperty("user.home", tmp.resolve("home").toString());
        }
    }

    @Test
    void tomcatStartsAndStopsOnWindowsThroughSc() throws Exception {
        // Expected results depend on earlier calls with the same machine name, so System.nanoTime
        // makes the name new for each run; the Windows path gets no port, credentials or directory
        // here.
        final String machine = "win" + System.nanoTime();
        assertTrue(TomcatUtils.startup(machine, 0, OS.WINDOWS, null, null, null));
        // Starting an already started service is expected to fail, and so is stopping Tomcat6
        // after shutdown.
        assertFalse(TomcatUtils.startup(machine, 0, OS.WINDOWS, null, null, null));
        assertTrue(TomcatUtils.shutdown(machine, 0, OS.WINDOWS, null, null, null));
        assertFalse(WindowsRemoteUtils.stopService(machine, "Tomcat6"));

        final Path file = Files.writeString(tmp.resolve("app.war"), "war");
        assertFalse(WindowsRemoteUtils.copyToWinMachine(machine, "deploy", file.toString()));
    }
}
