/*
 * Copies the entries of one zip archive into a destination folder, overwriting any files already
 * there.
 */
package JallaTro;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtility {

    // Extracts over destDirectory the entries starting with prefix ("" takes all).
    public void unzip(String zipFilePath, String destDirectory, String prefix) throws IOException {
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                if (!entry.getName().startsWith(prefix)) {
                    continue;
                }
                // Entry names resolve against destDirectory, so "lib/new.jar" lands in
                // destDirectory/lib/new.jar.
                File file = new File(destDirectory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Creates parent folders even when the archive has no entry for them, as with lib/
                // in the tests.
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    // Without REPLACE_EXISTING, Files.copy would throw for any file already
                    // present.
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
