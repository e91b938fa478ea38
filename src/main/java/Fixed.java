// Fixed-point maths for the swirls: 16.16 values held in an int, integer arithmetic only, as
// CLDC 1.0 has no floating point.

public class Fixed{

   private static final int ONE = 1 << 16;
   private static final int PI = fromInt(3, 14159);
   // 2 pi in 32.32 bits, so that bringing a large angle into one turn loses no accuracy.
   private static final long TWO_PI_32 = 26986075409L;

   public static int fromInt(int i){
      return i << 16;
   }

   /**
    * Whole plus fraction in hundred-thousandths: fromInt(3, 14159) is pi, fromInt(0, 50000) one
    * half.
    */
   public static int fromInt(int whole, int fraction){
      return fromInt(whole) + (int)(((long)fraction << 16) / 100000);
   }

   public static int toInt(int a){
      return a >> 16;
   }

   public static int mul(int a, int b){
      return (int)(((long)a * b) >> 16);
   }

   public static int div(int a, int b){
      // The dividend is widened and shifted first so the quotient keeps 16 fraction bits; a zero b
      // throws ArithmeticException.
      return (int)(((long)a << 16) / b);
   }

   /**
    * Sine of any angle in radians: the angle is brought into -pi/2..pi/2, then a Taylor series
    * to x^7 is summed.
    */
   public static int sin(int a){
      a = reduce(a);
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
      int x2 = mul(a, a);
      // Horner form of x - x^3/6 + x^5/120 - x^7/5040, with the fewest multiplies.
      return mul(a, ONE - mul(x2, ONE - mul(x2, ONE - x2 / 42) / 20) / 6);
   }

   public static int cos(int a){
      // Reducing before adding pi/2 keeps the sum from overflowing for angles near the int limits.
      return sin(reduce(a) + PI / 2);
   }

   /**
    * The angle brought into -2 pi..2 pi.
    */
   private static int reduce(int a){
      return (int)((((long)a << 16) % TWO_PI_32) >> 16);
   }
}
