// Fixed-point maths for the swirls: 16.16 values held in an int, integer arithmetic only, as
// CLDC 1.0 has no floating point.

public class F{

   private static final int ONE = 1 << 16;
   private static final int PI = fI(3, 14159);
   // 2 pi in 32.32 bits, so that bringing a large angle into one turn loses no accuracy.
   private static final long TWO_PI_32 = 26986075409L;

   public static int fI(int i){
      return i << 16;
   }

   /**
    * Whole plus fraction in hundred-thousandths: fI(3, 14159) is pi, fI(0, 50000) one half.
    */
   public static int fI(int whole, int fraction){
      return fI(whole) + (int)(((long)fraction << 16) / 100000);
   }

   public static int tI(int a){
      return a >> 16;
   }

   public static int M(int a, int b){
      return (int)(((long)a * b) >> 16);
   }

   public static int D(int a, int b){
      return (int)(((long)a << 16) / b);
   }

   /**
    * Sine of any angle in radians: the angle is brought into -pi/2..pi/2, then a Taylor series
    * to x^7 is summed.
    */
   public static int s(int a){
      a = r(a);
      if(a > PI){
         a -= 2 * PI;
      }else if(a < -PI){
         a += 2 * PI;
      }
      if(a > PI / 2){
         a = PI - a;
      }else if(a < -PI / 2){
         a = -PI - a;
      }
      int x2 = M(a, a);
      return M(a, ONE - M(x2, ONE - M(x2, ONE - x2 / 42) / 20) / 6);
   }

   public static int C(int a){
      return s(r(a) + PI / 2);
   }

   /**
    * The angle brought into -2 pi..2 pi.
    */
   private static int r(int a){
      return (int)((((long)a << 16) % TWO_PI_32) >> 16);
   }
}
