import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts SwirlMIDlet in MicroEmulator's Headless host in this JVM and drives the keys on its
// canvas; the tests run in name order on the one running MIDlet.

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SwirlMIDletTest{

   @BeforeClass
   public static void start() throws Exception{
      Headless.main(new String[]{"--usesystemclassloader", "SwirlMIDlet"});
      long end = System.currentTimeMillis() + 10000;
      // Waits up to ten seconds for SwirlCanvas.points to be set before any test runs.
      while(SwirlCanvas.points == null && System.currentTimeMillis() < end){
         Thread.sleep(20);
      }
   }

   /** The red component of every pixel drawn on the image, -1 when none is, -2 when they differ. */
   private static int red(){
      int w = SwirlCanvas.image.getWidth(), h = SwirlCanvas.image.getHeight();
      int[] rgb = new int[w * h];
      SwirlCanvas.image.getRGB(rgb, 0, w, 0, 0, w, h);
      int red = -1;
      for(int i = 0; i < rgb.length; i++){
         // Black pixels count as background; only the low 24 bits are compared, so alpha is
         // ignored.
         if((rgb[i] & 0xFFFFFF) != 0){
            int r = (rgb[i] >> 16) & 0xFF;
            // Mixed reds return -2, which matches no requested red, so drawnWithRed keeps polling.
            if(red != -1 && red != r) return -2;
            red = r;
         }
      }
      return red;
   }

   /** Waits until a whole frame of the stage drawn with this red is on the image. */
   private static boolean drawnWithRed(int red) throws Exception{
      long end = System.currentTimeMillis() + 5000;
      while(red() != red){
         if(System.currentTimeMillis() > end) return false;
         Thread.sleep(10);
      }
      return true;
   }

   private static void press(int key) throws Exception{
      SwirlCanvas.canvas.keyPressed(key);
      SwirlCanvas.canvas.keyReleased(key);
      // There is no time limit here: if keyCode never returns to zero, the test hangs.
      while(SwirlCanvas.keyCode != 0){
         Thread.sleep(5);
      }
   }

   @Test
   public void a_startDrawsTheRedSwirlAndKeyFiveMovesOnToTheGreen() throws Exception{
      assertEquals(SwirlCanvas.canvas.getWidth(), SwirlCanvas.image.getWidth());
      assertEquals(SwirlCanvas.canvas.getHeight(), SwirlCanvas.image.getHeight());
      assertTrue(drawnWithRed(255));
      press('5');
      assertTrue(drawnWithRed(0));
   }

   @Test
   public void b_onlyKeyZeroOnTheLastSwirlClosesTheApplication() throws Exception{
      // Expected reds for stages 3 to 10; test a left the MIDlet on stage 2.
      int[] reds = {0xB1, 111, 55, 99, 65, 0, 0x2C, 0x37};
      for(int i = 0; i < reds.length; i++){
         press('0');
         press('1');
         // Key zero then key one on a stage before the last must leave the MIDlet running.
         assertTrue(MIDletBridge.getCurrentMIDlet() == SwirlMIDlet.midlet);
         press('5');
         assertTrue("stage " + (i + 3), drawnWithRed(reds[i]));
      }
      press('0');
      long end = System.currentTimeMillis() + 5000;
      while(MIDletBridge.getCurrentMIDlet() == SwirlMIDlet.midlet && System.currentTimeMillis() < end){
         Thread.sleep(10);
      }
      assertFalse(MIDletBridge.getCurrentMIDlet() == SwirlMIDlet.midlet);
      assertEquals(-1, red());   // BlankScreen.show left the screen black
   }
}
