package garrotro.lib.lang;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class NewMain {

    public static void main(String[] args)  {
        try {
            Properties p = new LangProperties("UTF-8");
            p.load(new FileInputStream("testfile.properties"));
            p.store(new FileOutputStream("testfilef.properties"),null);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
}
