/*
 * A file dialog limited to .csr files that opens in the last used path, if the tool model has one.
 */
package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.gui.Gui;
import garrotro.lib.util.FileFilter;

import java.io.File;

import javax.swing.JFileChooser;

public class FastSMSSetFileChooser extends JFileChooser
{
    private FileFilter fileFilter = new FileFilter(".csr",
                                               "SMS Relay configuration (.csr)");
    public FastSMSSetFileChooser(String title)
    {
        setDialogTitle(title);
        addChoosableFileFilter(fileFilter);
        setFileFilter(fileFilter);
        String dir=Gui.getDefaultInstance().toolmodel.getLastUsedFilePath();
        if (dir!=null)
        this.setCurrentDirectory(new File(dir));
    }

    public void setFile()
    {
        File file = this.getSelectedFile();
        String name = file.getName().toLowerCase();

        // Lower-casing the name first means a name such as Config.CSR keeps its extension, while
        // config becomes config.csr; call only after a file has been selected.
        if (!name.endsWith(fileFilter.getExtension()))
        {
            File newFile = new File(file.getPath() + ".csr");
            setSelectedFile(newFile);
        }
    }
}
