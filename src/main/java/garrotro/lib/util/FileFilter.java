package garrotro.lib.util;

import java.io.File;

/**
 * A file filter of a file chooser that shows the folders
 * and the files with one extension.
 */
public class FileFilter extends javax.swing.filechooser.FileFilter {

    private final String extension;
    private final String description;

    /**
     * @param extension the extension of the files, e.g. ".csr"
     * @param description the description of the files
     */
    public FileFilter(String extension, String description) {
        this.extension = extension.toLowerCase();
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }
}
