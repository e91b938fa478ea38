import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FTest{

   private static double d(int a){
      return a / 65536.0;
   }

   @Test
   public void integersAndFractionsConvert(){
      assertEquals(Math.PI, d(F.fI(3, 14159)), 0.0001);
      assertEquals(0.1, d(F.fI(0, 10000)), 0.0001);
      assertEquals(-7, F.tI(F.fI(-7)));
      assertEquals(255, F.tI(F.fI(255)));
   }

   @Test
   public void productAndQuotientKeepSignAndDoNotOverflow(){
      assertEquals(-1.5, d(F.M(F.fI(-3), F.fI(0, 50000))), 0.0001);
      assertEquals(6.0, d(F.M(F.fI(-2), F.fI(-3))), 0.0001);
      assertEquals(20000.0, d(F.M(F.fI(200), F.fI(100))), 0.0001);
      assertEquals(-0.25, d(F.D(F.fI(1), F.fI(-4))), 0.0001);
      assertEquals(Math.PI * 2 / 40, d(F.D(F.M(F.fI(3, 14159), F.fI(2)), F.fI(40))), 0.0001);
      assertEquals(2000.0, d(F.D(F.fI(20000), F.fI(10))), 0.0001);
   }

   @Test
   public void sineAndCosineHoldForAnyAngle(){
      double[] angles = {0, 0.3, 1.5, 2.5, 3.1, 4, 5.5, -0.7, -2, -4.5, 100, -250.25, 7000, -32000, 32767.99, -32768};
      for(int i = 0; i < angles.length; i++){
         int a = (int)Math.round(angles[i] * 65536);
         assertEquals("s " + angles[i], Math.sin(d(a)), d(F.s(a)), 0.001);
         assertEquals("C " + angles[i], Math.cos(d(a)), d(F.C(a)), 0.001);
      }
   }
}
