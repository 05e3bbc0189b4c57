/*
 * Copies testfile.properties to testfilef.properties by loading it into a LangProperties built
 * with "UTF-8" and storing it again; any exception stops the copy and is printed.
 */
package garrotro.lib.lang;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class NewMain {

    public static void main(String[] args)  {
        try {
            Properties p = new LangProperties("UTF-8");
            FileInputStream in = new FileInputStream("testfile.properties");
            p.load(in);
            in.close();
            FileOutputStream out = new FileOutputStream("testfilef.properties");
            // A null comment means store writes only its date line before the entries.
            p.store(out,null);
            out.close();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
}
