import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// The Swirl MIDlet: the host creates and starts it, and it sets up and starts SwirlCanvas.

public class SwirlMIDlet extends MIDlet{

   public static SwirlMIDlet midlet;

   /**
    * The host calls this again after pauseApp; the swirls are set up and started only the first
    * time.
    */
   public void startApp(){
      if(midlet == this){
         return;
      }
      midlet = this;
      SwirlCanvas.canvas = new SwirlCanvas();
      // The off-screen image takes the canvas size, so the canvas must be created first.
      SwirlCanvas.image = Image.createImage(SwirlCanvas.canvas.getWidth(), SwirlCanvas.canvas.getHeight());
      SwirlCanvas.graphics = SwirlCanvas.image.getGraphics();
      Display.getDisplay(this).setCurrent(SwirlCanvas.canvas);
      // The swirls run on their own thread, so startApp returns to the host at once.
      new Thread(SwirlCanvas.canvas).start();
   }

   public void pauseApp(){
   }

   public void destroyApp(boolean unconditional){
      notifyDestroyed();
   }
}
