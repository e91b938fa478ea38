/*
 * Checks Fixed's conversions, product, quotient, sine and cosine against double arithmetic,
 * reading each 16.16 result back as a double and allowing a small tolerance.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedTest{

   private static double toDouble(int a){
      return a / 65536.0;
   }

   @Test
   public void integersAndFractionsConvert(){
      assertEquals(Math.PI, toDouble(Fixed.fromInt(3, 14159)), 0.0001);
      assertEquals(0.1, toDouble(Fixed.fromInt(0, 10000)), 0.0001);
      assertEquals(-7, Fixed.toInt(Fixed.fromInt(-7)));
      assertEquals(255, Fixed.toInt(Fixed.fromInt(255)));
   }

   @Test
   public void productAndQuotientKeepSignAndDoNotOverflow(){
      assertEquals(-1.5, toDouble(Fixed.mul(Fixed.fromInt(-3), Fixed.fromInt(0, 50000))), 0.0001);
      assertEquals(6.0, toDouble(Fixed.mul(Fixed.fromInt(-2), Fixed.fromInt(-3))), 0.0001);
      // 200 times 100 is 20000 << 32 before the shift, which only a long holds; the 16.16 result,
      // 1310720000, still fits an int.
      assertEquals(20000.0, toDouble(Fixed.mul(Fixed.fromInt(200), Fixed.fromInt(100))), 0.0001);
      assertEquals(-0.25, toDouble(Fixed.div(Fixed.fromInt(1), Fixed.fromInt(-4))), 0.0001);
      assertEquals(Math.PI * 2 / 40, toDouble(Fixed.div(Fixed.mul(Fixed.fromInt(3, 14159), Fixed.fromInt(2)), Fixed.fromInt(40))), 0.0001);
      assertEquals(2000.0, toDouble(Fixed.div(Fixed.fromInt(20000), Fixed.fromInt(10))), 0.0001);
   }

   @Test
   public void sineAndCosineHoldForAnyAngle(){
      // The angles reach both ends of the 16.16 range, -32768 being the smallest int, so reduce
      // must bring huge angles into one turn.
      double[] angles = {0, 0.3, 1.5, 2.5, 3.1, 4, 5.5, -0.7, -2, -4.5, 100, -250.25, 7000, -32000, 32767.99, -32768};
      for(int i = 0; i < angles.length; i++){
         // Rounds each angle to the nearest 1/65536 step.
         int a = (int)Math.round(angles[i] * 65536);
         assertEquals("sin " + angles[i], Math.sin(toDouble(a)), toDouble(Fixed.sin(a)), 0.001);
         assertEquals("cos " + angles[i], Math.cos(toDouble(a)), toDouble(Fixed.cos(a)), 0.001);
      }
   }
}
