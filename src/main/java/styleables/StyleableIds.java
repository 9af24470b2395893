/*
 * Six constant arrays of attribute ids, built once when the class loads.
 */
package styleables;

public abstract class StyleableIds {
   public static final int[] attrGroupA;
   public static final int[] attrGroupB;
   public static final int[] attrGroupC;
   public static final int[] attrGroupD;
   public static final int[] attrGroupE;
   public static final int[] attrGroupF;

   static {
      // Every group is sorted ascending, and some ids appear in more than one group; for example,
      // 2130969207 is in both attrGroupB and attrGroupD.
      attrGroupA = new int[] { 16843173, 16843551, 16844359, 2130968625, 2130969330 };
      attrGroupB = new int[] { 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208 };
      attrGroupC = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969199, 2130969209, 2130969210, 2130969211, 2130970078 };
      attrGroupD = new int[] { 2130969207, 2130969208, 2130969210 };
      attrGroupE = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
      attrGroupF = new int[] { 16843173, 16844052 };
   }
}
