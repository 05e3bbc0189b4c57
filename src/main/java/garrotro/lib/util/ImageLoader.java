package garrotro.lib.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Utility class to load an Image.
 */
public class ImageLoader
    implements Serializable
{
    private static final long serialVersionUID = 20071029022L;

/** Loads a given image into a given component.
 * Uses the systemClassloader or the current Classloader depending on where the resource is accessible.
 * @param component if null, you can't be sure that the image is correctly loaded.
 * For this, it is better to use a JComponent. As an alternative way, you can call
 * this method with a newly created Component(e.g. new JComponent()).  
 * @param name resource name
 * @return Image
 */	
	public synchronized static Image getImage(Component component,String name){
	
		Image img=null;
                URL url;
		try{
                    url = ClassLoader.getSystemResource(name);
                    if(url==null){
                        url=ImageLoader.class.getResource("/"+name);
                    }
                    if(url==null){
                        // retry with backslashes turned into resource path separators
                        url=ImageLoader.class.getResource("/"+name.replace('\\','/'));
                    }
                    img = (url == null) ? null : Toolkit.getDefaultToolkit().getImage(url);
                    MediaTracker mt= new MediaTracker(component);
                    mt.addImage(img,1);
                    mt.waitForAll();
		}
		catch( Exception ex ){	
			ex.printStackTrace();
		}

		return img;
	   }

	/**
	 * Returns an ImageIcon.
	 * The resource have to be contained in the ClassPath.
	 * @param	name	resource name with path
	 * @return	javax.swing.ImageIcon
	 */
    public static synchronized ImageIcon getImageIcon(String name){
		
		ImageIcon img = null;
		URL url;
                url = ClassLoader.getSystemResource(name);
                if(url==null)
                    url=ImageLoader.class.getResource("/"+name);
                img = (url == null) ? null : new ImageIcon(url);
				
		return img;			
	}	
}
