/*
 * Runs the switch server as a separate JVM on port 8765, passing it the switches file, and blocks
 * until that port accepts a TCP connection; close destroys the process and waits for it to exit.
 */
package com.cyvonor.led;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/** Runs the switch server from stubs/ as the README does, on the port default_url names. */
final class SwitchServerProcess implements AutoCloseable {
    static final int PORT = 8765;
    private final Process process;

    SwitchServerProcess(String switchesFile) throws IOException, InterruptedException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The java launcher runs a single source file directly; inheritIO puts the server's output
        // in the test log.
        process = new ProcessBuilder(java, "stubs/server/SwitchServer.java", String.valueOf(PORT), switchesFile)
                .inheritIO().start();
        // Up to 300 tries 50 ms apart, about 15 s in all.
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        // Stops the half-started process before failing.
        close();
        throw new IOException("switch server did not start");
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
