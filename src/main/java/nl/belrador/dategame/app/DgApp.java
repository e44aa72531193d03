package nl.belrador.dategame.app;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import edu.mit.mobile.android.imagecache.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Contains globals that can be called from any activity.
public class DgApp extends Application {
	public static final String GIRL = "Rachel";
	public static String DATE = "een";
	public static final String IMG_LOC = "images/";
	public static final String IMG_LOC_SUB = "images";
	private final String IMG_LOC_INTERNAL = "file:///android_asset/";
	
	private ImageCache mCache;
	
	@Override
	public void onCreate() { //When the Application is turned on. 
		super.onCreate();
		
		mCache = ImageCache.getInstance(this);
	}
	
	public static DgApp getApplication(Context ctx) { //Allows to get variables from other activities
		return (DgApp) ctx.getApplicationContext();
	}
	
	private Uri loadLocalFile(String fileUrl) throws IOException { //Copies an asset image to internal storage and returns its Uri
		InputStream is = getAssets().open(fileUrl);
		
		// Slashes are removed so a nested asset path maps to one flat file name in the files
		// directory, e.g. "images/a.png" becomes "imagesa.png".
		fileUrl = fileUrl.replace("/", "");
		
		File file = new File(getFilesDir().getPath() + "/" + fileUrl);

		// An existing copy is reused as it is, so a changed asset keeps its old copy until that
		// file is removed.
		if(!file.exists()) { 
			FileOutputStream fos = null;
			try {
				file.createNewFile(); 
				fos = new FileOutputStream(file.getAbsolutePath()); 
		      
				byte[] bytes = new byte[1024]; 
		    
				int read;
				while((read = is.read(bytes)) != -1) { 
					fos.write(bytes, 0, read);
				}
			} 
			catch (IOException e) { 
				// A failed copy is deleted, so the next call copies the asset again instead of
				// reusing a broken file.
				file.delete();
				System.out.println("1");
				e.printStackTrace(); 
			} 
			finally {
				if(fos != null) {
					fos.close();
				}
			}
		}
		is.close();
		 
		// getFileStreamPath resolves the same flattened name inside getFilesDir, so the Uri points
		// at the copy written above.
		return Uri.fromFile(getFileStreamPath(fileUrl));
	}
	
	public Drawable getDrawable(String url) { //Put the character image in a picure variable
		Drawable img = null;
		// Any failure leaves img null, so callers must handle a null drawable.
		try { 	
			Uri fileUri = loadLocalFile(url);
			img = mCache.getImage(fileUri, 750, 750);
		}
		catch(Exception ex) {
			System.out.println("2");
			ex.printStackTrace();
		}
		return img;
	}
}
