/*
 * Compares dotted version strings and pads numbers or strings with leading zeros to a fixed width.
 * The three static helpers are independent and share no state.
 */
package com.galriren.hotelan.mobile.utils;

public class StrUtils {
    /**
     * Returns -1, 0 or 1. It skips segments that match as text, then compares the first differing
     * segment as an integer. For example, "1.10" against "1.9" stops at index 1 and compares 10
     * with 9, giving 1. A segment that is not an integer counts as 0, so "1.a" against "1.0" gives
     * 0. Any other exception, such as a null argument, also returns 0.
     */
    public static int versionCompare(String str1, String str2) {
        try {


            String[] vals1 = str1.split("\\.");
            String[] vals2 = str2.split("\\.");
            int i = 0;
            // set index to first non-equal ordinal or length of shortest version string
            while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
                i++;
            }
            // compare first non-equal ordinal number
            if (i < vals1.length && i < vals2.length) {
                Integer num1=0;
                Integer num2=0;

                try
                {
                    num1=Integer.valueOf(vals1[i]);
                }
                catch (Exception e1)
                {
                }
                try
                {
                    num2=Integer.valueOf(vals2[i]);
                }
                catch (Exception e2)
                {
                }

                return Integer.signum(num1.compareTo(num2));
            } else {
                // the strings are equal or one string is a substring of the other
                // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
                return Integer.signum(vals1.length - vals2.length);
            }
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static String StringToCodigo(int codigo,int Espaciado)
    {
        // Builds a pattern such as "%05d", so codigo 42 with Espaciado 5 gives "00042". Numbers
        // wider than Espaciado are not cut.
        String sCodigo= String.format("%0"+Espaciado+"d", codigo);
        return sCodigo;
    }
    public static String ZeroFill(String str, int size)
    {
        // ZeroFill("7", 3) gives "007". A string already at or beyond size comes back unchanged.
        while (str.length()<size)
            str="0"+str;
        return str;
    }
}
