/*
 * Applies a client update by looking for zip archives in the client's "upd" folder and its
 * subfolders, picking one, and unpacking it into the client directory. It then reports completion
 * in a dialog and exits. Any exception is shown in an error dialog and logged instead.
 */
package JallaTro;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.log4j.Logger;

public class JallaTro {
    
    public static Logger log =  Logger.getLogger(JallaTro.class.getName());
    
    ParametersLoader param = null; 
    
    public static void main(String[] args){
    
        String workingDir="";
        
        try {
            JProgressBar progressBar = new JProgressBar();
            progressBar.setVisible(true);
            progressBar.setIndeterminate(true);
            
            workingDir = System.getProperty("user.dir");
            
            // Every occurrence of "clientUpd" in the working directory is replaced, so
            // C:\app\clientUpd becomes C:\app\client. A directory without that text is used
            // unchanged.
            String dirClient = workingDir.replace("clientUpd", "client");
         
            String pathToBackup = "";
            String fileZipServer = "";
            // The separator is a hard-coded backslash, so the path is built in Windows form.
            pathToBackup = dirClient+"\\upd";
            List<File> filesInFolder;
            // Files.walk also descends into subfolders, and try-with-resources closes the stream
            // once the list is collected.
            try (Stream<Path> walk = Files.walk(Paths.get(pathToBackup))) {
                filesInFolder = walk
                .filter(p -> p.toString().endsWith(".zip"))
                .map(Path::toFile)            
                .collect(Collectors.toList());
            }
            // the last zip whose path contains "Client" is the update package
            int i;
            for (i = 0; i < filesInFolder.size();  i++) {
                int ret;
                ret=filesInFolder.get(i).toString().indexOf("Client");
                // A match must start after index 0, so a path beginning with "Client" is not
                // picked.
                if (ret>0){
                    fileZipServer=filesInFolder.get(i).toString();
                }
            }
            ZipUtility zipUtil = new ZipUtility();            
            zipUtil.unzip(fileZipServer, dirClient, "");
            
            progressBar.setIndeterminate(false);
            progressBar.setVisible(false);
            JOptionPane.showMessageDialog(null, "Aggiornamento Client terminato.\nSi può riavviare il Programma.", "WbsClient", JOptionPane.INFORMATION_MESSAGE);
            // The process exits only on success. On an exception, main returns after the dialog
            // and log entry.
            System.exit(0);
            
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex, "WbsClient", JOptionPane.ERROR_MESSAGE);
            log.error("Class:JallaTro" + " - " + "main() - "+ex);
        } catch (Exception ex){
            JOptionPane.showMessageDialog(null, ex, "WbsClient", JOptionPane.ERROR_MESSAGE);
            log.error("Class:JallaTro" + " - " + "main() - "+ex);
        }
    }
}
