/*
 * Animates a radial swirl into an off-screen image and shows it on a full-screen canvas, going
 * through ten colour schemes in a fixed order. run passes control to runSwirls. For each scheme,
 * runSwirls repeats one frame loop: it nudges a chain of fifteen fixed-point angles, clears the
 * image, draws 40 arms of 14 segments out from the image centre, forces a repaint, then reads the
 * key that keyPressed stored. The static image, graphics and canvas fields must be assigned before
 * run starts, because runSwirls reads them but never sets them. After key 0 ends the last scheme,
 * the screen is blanked and the MIDlet is destroyed.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

// Swirl screen saver: draws ten coloured swirls in turn. Key 5 moves on to the next swirl,
// key 0 on the last swirl closes the application.

public class SwirlCanvas extends GameCanvas implements Runnable{
   
   /**
    * Created again at the start of runSwirls and of every colour section. It supplies both the
    * random drift angle and the one-in-fifty roll that decides when to change that angle.
    */
   public static Random random;
   /**
    * Target of all drawing. Its width and height set the segment length and the arm centre, and
    * paint copies it to the screen unchanged.
    */
   public static Image image;
   public static SwirlCanvas canvas;
   /**
    * Drawing context used by every frame; the frames only appear on screen if it draws into image,
    * because paint copies nothing else.
    */
   public static Graphics graphics;
   
   /**
    * Written by keyPressed on the event thread and read-and-cleared by runSwirls inside
    * synchronized(canvas). keyPressed locks the same object when canvas refers to this instance,
    * so a press cannot land between the read and the clear. The value is checked once per frame,
    * so only the last press before that check counts.
    */
   public static int keyCode;          // last pressed key, cleared once it has been read
   /**
    * Set by keyPressed and zeroed by keyReleased; runSwirls only resets it to 0 when it starts.
    */
   public static int pressedKey;       // key currently held down, 0 when released
   public static int[] buffer;
   /**
    * Shared counter for both the smoothing pass and the drawing pass. Both run it from 2 to 15, so
    * index - 1 addresses points[1] through points[14].
    */
   public static int index;              // segment index along an arm

   /**
    * Each section sets it to 2 * 3.14159 / 40 in fixed point, about 0.157 radians or 9 degrees.
    * Arm n therefore starts at n * spacing, and the 40 arms share a full turn evenly.
    */
   public static int spacing;            // angle step between the 40 arms
   /**
    * Only points[0] is driven directly; every later entry chases the one before it. The array is
    * not reset between sections, so each new colour scheme starts from the shape the previous one
    * left behind.
    */
   public static int[] points;           // angle of each segment along an arm
   /**
    * Arm counter within one frame, 0 to 39, reset to 0 before the arms are drawn.
    */
   public static int lineIndex;

   /**
    * Fixed-point radian value. sin(angle) / 10 is added to points[0] every frame, so this value
    * sets the speed and direction of the turn until it is rolled again.
    */
   public static int angle;             
   /**
    * Fixed-point segment length, computed in whole pixels as the shorter image side / 2 / 15. Only
    * fourteen segments are drawn per arm, so a straight arm reaches 14 * length from the centre,
    * just inside half of the shorter side.
    */
   public static int length; 

   /**
    * Fixed-point start of the segment being drawn. It is reset to the image centre for each arm,
    * then moved to the end of each segment.
    */
   public static int posX, posY;
   /**
    * Fixed-point end of the current segment, which becomes the next segment's start.
    */
   public static int nextX, nextY;

   public SwirlCanvas(){
      // Passing false keeps key events flowing to keyPressed and keyReleased instead of
      // suppressing them, which the key polling in runSwirls depends on.
      super(false);
      setFullScreenMode(true);  
   }

   /**
    * Only copies the finished off-screen image at the top-left corner; all drawing happens in
    * runSwirls.
    */
   public void paint(Graphics g){
      g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
   }

 
   /**
    * Thread body for the animation. Any exception from runSwirls, including one caused by an
    * unassigned static field, is caught and dropped, so the thread ends without reaching
    * destroyApp.
    */
   public void run(){
      try{
         runSwirls();
      }catch(Exception e){}
   }
 
   /**
    * Synchronized on this instance, matching the synchronized(canvas) blocks that read and clear
    * keyCode.
    */
   public synchronized void keyPressed(int key){
      keyCode = key;
      pressedKey = key;
   }

   /**
    * Clears pressedKey whichever key was released.
    */
   public void keyReleased(int key){
      pressedKey = 0;
   }

   /**
    * Runs the ten sections in order on the calling thread. Each section sets length, a fresh
    * Random, a random drift angle and spacing, then draws frames until its exit key arrives.
    * Frames follow each other with no sleep, so the frame rate depends only on drawing and
    * serviceRepaints.
    */
   public static void runSwirls()throws Exception{

      random = new Random();
      buffer = new int[25];   
      keyCode = 0;
      pressedKey = 0;

      index = 0;
      lineIndex = 0;
      posX = posY = nextX = nextY = 0;
      angle = 0;
      spacing = 0;
      // A new zero-filled array means the first swirl starts with every segment pointing along its
      // arm's base angle, so the arms begin as straight spokes.
      points = new int[15];
      length = 0;

      int key;

      // ******* do the red swirls ****************************************************
      // ******************************************************************************

      if(image.getWidth() > image.getHeight()){
          // Integer division happens before the Fixed.fromInt call. For a 240 x 320 image,
          // 240 / 2 / 15 = 8, and for images narrower than 30 pixels it is 0.
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          // Using the shorter side keeps arms inside the image. For a 240 x 320 image this branch
          // gives 8, so a straight arm reaches 14 * 8 = 112 pixels from a centre 120 pixels from
          // the side edges.
          length = Fixed.fromInt(image.getWidth() / 2 / 15);
      }
      // A fresh generator for this section, while length is recomputed from the current image
      // size.
      random = new Random();

         // Masking the sign bit makes nextInt non-negative, so % 360 gives a whole degree from 0
         // to 359. That degree is multiplied by Fixed.fromInt(3, 14159) and divided by 180 to give
         // fixed-point radians; 90 degrees comes out near 1.5708.
         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 


         do{
            // Each frame has a 1-in-50 chance of picking a new drift angle, so the swirl changes
            // its turning speed and direction at random moments.
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }

            // Turns the head of every arm. With angle near 90 degrees, points[0] gains about 0.1
            // radian per frame; near 0 or 180 degrees it hardly moves; past 180 degrees sin is
            // negative and the swirl turns the other way.
            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 // Each entry moves a tenth of the way toward its predecessor. Going upward means
                 // each entry chases a value already updated this frame, so a turn of the head
                 // spreads down the arm with growing lag and bends the arms into spirals. For
                 // example, if points[0] is 1.0 and the rest are 0, this pass leaves points[1] at
                 // 0.1 and points[2] at 0.01.
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            // Every arm is redrawn from scratch, so the previous frame is wiped to black first.
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               // Multiplying the size by Fixed.fromInt(0, 50000) puts every arm's root at the
               // image centre, (120, 160) for a 240 x 320 image.
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               // Draws fourteen segments. points[0] never sets a segment's direction; it only
               // leads the chain that the other entries follow.
               for(index = 2; index <= 15; index++){
                  // 255 * index / 15 equals 17 * index exactly, so green falls from 221 at index 2
                  // to 0 at index 15. Each arm fades from yellowish near the centre to red at the
                  // tip.
                  graphics.setColor(255, 255 - (255 * index/15), 55);

                   // A segment's direction is its arm's base angle, lineIndex * spacing, plus that
                   // segment's lagging offset; cos and sin scaled by length give the step in x and
                   // y.
                   nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                   nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);

                  // Positions are truncated to whole pixels only for drawing and stay in fixed
                  // point otherwise, so rounding does not pile up along the arm.
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));
         
                  posX = nextX;
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            // repaint queues paint and serviceRepaints waits until it has run, so this frame
            // reaches the screen before the image is cleared for the next one.
            canvas.repaint();
            canvas.serviceRepaints();

            // Reading and clearing under one lock means each press ends at most one frame check
            // and is not carried into the next section.
            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl

      // ******* do the green swirls **************************************************      
      // ******************************************************************************
      
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);
      }
      // A new generator, while points keeps the shape the red swirl left, so the green swirl
      // continues from it.
      random = new Random();

         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 


   
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               // Same 1-in-50 roll as in every section; a new angle takes effect on this same
               // frame's drift.
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }

            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               // The centre is recomputed for each arm from the current image size.
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // With red 0 and blue 55, green falls from 221 to 0 in steps of 17, fading from
                  // green near the centre to a dark blue tint at the tips.
                  graphics.setColor(0, 255 - (255 * index/15), 55);
                   nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                   nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));
         
                  posX = nextX;
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               // Clearing keyCode here also means a 5 pressed just as this section exits does not
               // skip the next section.
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl



     // ********* do some purple swirls!...
     // *************************************
      
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15); 
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);
      }
      random = new Random();

         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         // The same spacing as in every section; only the colours differ from one section to the
         // next.
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 

         
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }

            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Red 0xB1 (177) and blue 200 stay fixed while green fades from 221 to 0, so
                  // arms go from pale near the centre to purple at the tips.
                  graphics.setColor(0xB1, 255 - (255 * index/15), 200);
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
               
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));
                  
                  posX = nextX;
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl


       // *********** do some yellow green swirls
       // ********************************************************
      
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);
      }
      // New generator for this section; length, angle and spacing are set exactly as in the
      // sections before.
      random = new Random();

         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 

  
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }

            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Red 111 and blue 55 stay fixed under the same green fade from 221 to 0.
                  graphics.setColor(111, 255 - (255 * index/15), 55);
                  
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length); 
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
         
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));
         
                  posX = nextX; 
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl


    // ****** do the teal swirl******
    // ********************************  
      if(image.getWidth() > image.getHeight()){    
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);
      }
      // Start of the teal section, set up the same way as the others.
      random = new Random();

         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 


      
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }

            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Swaps the yellow-green constants: red 55 and blue 111, with green fading from
                  // 221 to 0.
                  graphics.setColor(55, 255 - (255 * index/15), 111);
                  
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
               
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));                
                  posX = nextX;
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl

       // ****** do the green grey swirl
       // *************************************            
      
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);
      }
      // Start of the green-grey section.
      random = new Random();

         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 


  
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }
                 
            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Equal red and blue of 99 keep the fade grey-green, with green again falling
                  // 221 to 0.
                  graphics.setColor(99, 255 - (255 * index/15), 99);
                  
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
               
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));                
                  posX = nextX; 
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl


       // ******* do the lime green swirl
       // ***********************************            
      
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);    
      }
      // Start of the lime-green section.
      random = new Random();

         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul( Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 


  
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }
                 
            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Blue 0 and red 65 with green falling from 221 to 0 give bright green roots
                  // that darken to near black at the tips.
                  graphics.setColor(65, 255 - (255 * index/15), 0);
                  
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
               
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));                
                  posX = nextX; 
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl

   // ********* do some blue colored swirls
   // **************************************           
  
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);
      }
      // Start of the blue section.
      random = new Random();                          
 
         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40));

   
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }
                 
            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Full blue with green fading from 221 to 0 goes from cyan near the centre to
                  // pure blue at the tips.
                  graphics.setColor(0, 255 - (255 * index/15), 0xFF);
                  
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
               
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));                
                  posX = nextX; 
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl


    // ****** do the dark green swirl  
    // *********************************************              
         
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);     
      }
      // Start of the dark-green section.
      random = new Random();   
   
         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 

  
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }
                 
            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Here the fade is narrow: 0x2C * index / 15 is 5 at index 2 and 44 at index 15,
                  // so green only drops from 200 to 161, with red and blue fixed at 44.
                  graphics.setColor(0x2C, 0xCD - (0x2C * index/15), 0x2C);
                  
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
               
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));                
                  posX = nextX;
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM5);   // key 5 moves on to the next swirl


    // ****** do the last swirl, key 0 ends the screen saver
    // *********************************************              
         
      if(image.getWidth() > image.getHeight()){
          length = Fixed.fromInt(image.getHeight() / 2 / 15);
      }else{
          length = Fixed.fromInt(image.getWidth() / 2 / 15);     
      }
      // Start of the last section; its loop ends on key 0 instead of key 5.
      random = new Random();   
   
         angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
         spacing = Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40)); 

  
         do{
            if(((random.nextInt() & 0x7FFFFFFF) % 50) == 0){
               angle = Fixed.div(Fixed.mul(Fixed.fromInt(((random.nextInt() & 0x7FFFFFFF) % 360)), Fixed.fromInt(3, 14159)), Fixed.fromInt(180));
            }
                 
            points[0] += Fixed.div(Fixed.sin(angle), Fixed.fromInt(10));

            for(index= 2; index <= 15; index++){
                 points[index - 1] = points[index - 1] + Fixed.mul(points[index - 2] - points[index - 1], Fixed.fromInt(0, 10000));
            }

            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

            lineIndex = 0;

            do{
               posX = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getWidth()));
               posY = Fixed.mul(Fixed.fromInt(0, 50000), Fixed.fromInt(image.getHeight()));


               for(index = 2; index <= 15; index++){
                  // Green is 0x6F minus 0x37 * index / 15: 111 - 7 = 104 at index 2 and 111 - 55 =
                  // 56 at index 15, with red 55 and blue 111.
                  graphics.setColor(0x37, 0x6F - (0x37 * index/15), 0x6F);
                  
                  nextX = posX + Fixed.mul(Fixed.cos(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
                  nextY = posY + Fixed.mul(Fixed.sin(Fixed.mul(Fixed.fromInt(lineIndex), spacing) + points[index - 1]), length);
               
                  graphics.drawLine(Fixed.toInt(posX), Fixed.toInt(posY), Fixed.toInt(nextX), Fixed.toInt(nextY));                
                  posX = nextX;
                  posY = nextY;  
               }
               lineIndex++;
            }while(lineIndex<40);

            canvas.repaint();
            canvas.serviceRepaints();

            // Only key 0 ends this loop; any other key, including 5, is read, cleared and ignored.
            synchronized(canvas){
               key = keyCode;
               keyCode = 0;
            }
         }while(key != Canvas.KEY_NUM0);   // key 0 ends the screen saver
   
   // Reached only after key 0 in the last section. BlankScreen.show is called before the MIDlet is
   // destroyed with destroyApp(true).
   BlankScreen.show();
   SwirlMIDlet.midlet.destroyApp(true);
   }

};
