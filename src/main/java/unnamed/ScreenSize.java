/*
 * A fixed pair of screen dimensions, 240 and 320, shared as one constant.
 */
package unnamed;

public interface ScreenSize {
   int[] screenSize = new int[]{240, 320};
}
