// The step before the application closes: blanks the screen so no swirl is left on it.

public class BlankScreen{

   static void show(){
      SwirlCanvas.graphics.setColor(0, 0, 0);
      SwirlCanvas.graphics.fillRect(0, 0, SwirlCanvas.image.getWidth(), SwirlCanvas.image.getHeight());
      SwirlCanvas.canvas.repaint();
      // Waits until the black frame is painted, so it is on screen before the application closes.
      SwirlCanvas.canvas.serviceRepaints();
   }
}
