package JallaTro;

import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JallaTroTest {

    @Rule
    public TemporaryFolder app = new TemporaryFolder();

    /**
     * Must run before zip(), since it creates the client folder that zip() writes into.
     */
    File client() throws IOException {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("user.dir", app.newFolder("clientUpd").getPath());
        return app.newFolder("client");
    }

    void zip(String name, String... entries) throws IOException {
        // This is the same backslash path string main builds from the client folder, so both reach
        // one folder.
        File upd = new File(app.getRoot(), "client\\upd");
        upd.mkdir();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(upd, name)))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // Each entry holds its own name as content, so run.bat later reads "run.bat".
                out.write(entry.getBytes());
            }
        }
    }

    @Test
    public void unzipsTheClientPackageOverTheClient() throws Exception {
        File client = client(), bat = new File(client, "run.bat");
        // Only UpdClient.zip has "Client" past index zero, so other.zip is never extracted.
        zip("UpdClient.zip", "lib/new.jar", "run.bat");
        zip("other.zip", "other.txt");
        Files.write(bat.toPath(), "old".getBytes());
        // headless, the final dialog throws
        assertThrows(HeadlessException.class, () -> JallaTro.main(null));
        assertEquals("run.bat", new String(Files.readAllBytes(bat.toPath())));
        assertTrue(new File(client, "lib/new.jar").exists());
        assertFalse(new File(client, "other.txt").exists());
    }

    @Test
    public void failuresEndInTheErrorDialog() throws Exception {
        File client = client();
        // Without an upd folder the walk throws, and the error dialog's HeadlessException escapes
        // main.
        assertThrows(HeadlessException.class, () -> JallaTro.main(null));
        assertEquals(0, client.list().length);
        // main() relies on unzip throwing for no zip or a bad one
        String bad = app.newFile("Client.zip").getPath();
        assertThrows(IOException.class, () -> new ZipUtility().unzip("", "", ""));
        assertThrows(IOException.class, () -> new ZipUtility().unzip(bad, "", ""));
    }
}
