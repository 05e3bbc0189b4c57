package garrotro.fastsmsset.gui.swing;

import garrotro.lib.util.FileFilter;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * A JFileChooser subclass that is restricted to txt files
 */
public class TxtFileChooser extends JFileChooser {
    private FileFilter fileFilter;
    
    public TxtFileChooser(String title, String fileType) {
        if(fileType==null)
            fileType="SMS Relay configuration";
        fileFilter = new FileFilter(".txt", fileType+" ("+".txt"+")");
       
        // Add a filter for txt files
        addChoosableFileFilter(fileFilter);
        setFileFilter(fileFilter);
    }
    
    public void setFile() {
        
        File f = getSelectedFile();
        
        String s=f.getName().toLowerCase();
        
        if(!s.endsWith(fileFilter.getExtension())) // not correct file extension given
        {
            File newf=new File(f.getPath()+".txt");    // add txt file   
            setSelectedFile(newf);
        }
    }
    
    
}
