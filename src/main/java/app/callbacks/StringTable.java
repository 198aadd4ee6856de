/*
 * Holds one integer index and turns it into text on demand through toString. The switch covers
 * indexes 0 to 17 with inline byte arrays and 18 to 28 with private helper methods. Any other
 * value, including negatives, falls to decodeText11. Each call allocates a fresh array and String,
 * so nothing is cached and repeated calls return equal but separate strings.
 */
package app.callbacks;

/**
 * The only field is final and toString has no side effects, so an instance gives the same text
 * however many times it is converted.
 */
public final class StringTable {

    /**
     * Selects which text toString returns. The constructor accepts any int without a range check,
     * because every value reaches some branch of the switch.
     */
    public final int index;

    public StringTable(int index) {
        this.index = index;
    }

    // Builds the string for this index from a byte array; each value is truncated to its low byte.
    @Override
    public final String toString() {
        // Each case casts int literals to byte, keeping only the low eight bits: (byte) 300
        // becomes 44 and (byte) 200 becomes -56. So a literal far above 255 still contributes
        // exactly one byte. The array then goes to new String(byte[]), which decodes it with the
        // platform default charset, UTF-8 on Android.
        switch (index) {
            case 0:
                // Index 0 yields eleven bytes. The string has eleven characters only if every byte
                // decodes to one character under the default charset.
                return new String(new byte[]{
                        (byte) 1129319, (byte) 1255013, (byte) 628, (byte) 65,
                        (byte) 1900, (byte) 222608748, (byte) 90634306, (byte) 65633,
                        (byte) 878, (byte) 363, (byte) 24390515
                });
            case 1:
                return new String(new byte[]{
                        (byte) 73314, (byte) 100864105, (byte) 15157100, (byte) 324178796,
                        (byte) 26473, (byte) 11532910, (byte) 30055, (byte) 94305877,
                        (byte) 266507886, (byte) 4143465, (byte) 166917492
                });
            // Indexes 2 and 3 each build nine bytes and take the same cast-and-decode path as the
            // cases around them.
            case 2:
                return new String(new byte[]{
                        (byte) 15968867, (byte) 56936, (byte) 4734817, (byte) 8050,
                        (byte) 303732, (byte) 892148036, (byte) 353, (byte) 1652, (byte) 353
                });
            case 3:
                return new String(new byte[]{
                        (byte) 173927, (byte) 869, (byte) 2420, (byte) 1022646083,
                        (byte) 97129, (byte) 626, (byte) 21475427, (byte) 770668, (byte) 10853
                });
            case 4:
                return new String(new byte[]{
                        (byte) 14179, (byte) 1653, (byte) 102003, (byte) 122267252,
                        (byte) 111, (byte) 6765, (byte) 3173, (byte) 370, (byte) 572994,
                        (byte) 337614177, (byte) 153942382, (byte) 1387, (byte) 115
                });
            case 5:
                return new String(new byte[]{
                        (byte) 1001315, (byte) 452469, (byte) 1907, (byte) 372,
                        (byte) 13935, (byte) 33901, (byte) 7183973, (byte) 672919410,
                        (byte) 251202, (byte) 151118945, (byte) 26237038, (byte) 61547,
                        (byte) 68, (byte) 495717, (byte) 116, (byte) 353,
                        (byte) 13673, (byte) 15316076, (byte) 11635
                });
            case 6:
                return new String(new byte[]{
                        (byte) 4967, (byte) 36197, (byte) 8052, (byte) 336,
                        (byte) 2401, (byte) 23395, (byte) 124052587,
                        (byte) 543329, (byte) 5986407, (byte) 357, (byte) 231500915
                });
            // The shortest inline table, six entries, so the smallest possible input to the String
            // constructor in this switch.
            case 7:
                return new String(new byte[]{
                        (byte) 475750, (byte) 33652, (byte) 1601,
                        (byte) 135521141, (byte) 5748, (byte) 1778280
                });
            // The longest inline table, 36 entries. Its length does not change the decoding path.
            case 8:
                return new String(new byte[]{
                        (byte) 88396648, (byte) 14708, (byte) 835172724, (byte) 194160,
                        (byte) 898049907, (byte) 7514682, (byte) 5294895, (byte) 92207,
                        (byte) 25204, (byte) 12619368, (byte) 101, (byte) 100,
                        (byte) 24630898, (byte) 42597, (byte) 38497, (byte) 27245,
                        (byte) 47725, (byte) 4904047, (byte) 26004078, (byte) 101,
                        (byte) 177013881, (byte) 582795054, (byte) 70209641, (byte) 8972910,
                        (byte) 25708079, (byte) 11895, (byte) 1125, (byte) 442655330,
                        (byte) 11700595, (byte) 6675045, (byte) 370, (byte) 225654,
                        (byte) 7807849, (byte) 30561891, (byte) 758885, (byte) 8751
                });
            case 9:
                return new String(new byte[]{
                        (byte) 79206, (byte) 15212, (byte) 50621793, (byte) 116, (byte) 65412163,
                        (byte) 2927, (byte) 365, (byte) 12868, (byte) 357, (byte) 14193012,
                        (byte) 887137, (byte) 1426281, (byte) 5040492, (byte) 18547
                });
            case 10:
                return new String(new byte[]{
                        (byte) 10189159, (byte) 14437, (byte) 1652, (byte) 14918,
                        (byte) 51317, (byte) 1000302, (byte) 356143204, (byte) 801137746,
                        (byte) 39525, (byte) 113, (byte) 500853, (byte) 50533,
                        (byte) 2279027, (byte) 12148, (byte) 7756, (byte) 10351,
                        (byte) 28259, (byte) 9703019
                });
            case 11:
                return new String(new byte[]{
                        (byte) 367, (byte) 19056, (byte) 659301, (byte) 2162, (byte) 56929,
                        (byte) 116, (byte) 2020096623, (byte) 114, (byte) 1590348,
                        (byte) 921961, (byte) 22909811, (byte) 1396
                });
            case 12:
                return new String(new byte[]{
                        (byte) 1011710831, (byte) 1392, (byte) 3556709, (byte) 650610,
                        (byte) 97, (byte) 216692, (byte) 52335, (byte) 402290, (byte) 224501828,
                        (byte) 613, (byte) 884, (byte) 296289, (byte) 361, (byte) 336127084,
                        (byte) 1026931
                });
            case 13:
                return new String(new byte[]{
                        (byte) 871, (byte) 2917, (byte) 189300, (byte) 435536, (byte) 2145,
                        (byte) 5158755, (byte) 39176299, (byte) 353, (byte) 4967, (byte) 2149
                });
            case 14:
                return new String(new byte[]{
                        (byte) 609464679, (byte) 4918629, (byte) 898932, (byte) 80, (byte) 1889,
                        (byte) 55769955, (byte) 432235, (byte) 10986337, (byte) 4866663,
                        (byte) 95816293, (byte) 43588, (byte) 8323173, (byte) 132980,
                        (byte) 657761, (byte) 57961, (byte) 9068, (byte) 115
                });
            case 15:
                return new String(new byte[]{
                        (byte) 7743094, (byte) 1097065, (byte) 2071909, (byte) 466807,
                        (byte) 2850381, (byte) 306544, (byte) 3436, (byte) 353, (byte) 817262, (byte) 71283
                });
            case 16:
                return new String(new byte[]{
                        (byte) 13159, (byte) 3429, (byte) 3444, (byte) 123472, (byte) 114,
                        (byte) 521583, (byte) 57446, (byte) 12897641, (byte) 4716, (byte) 3173
                });
            case 17:
                return new String(new byte[]{
                        (byte) 388034663, (byte) 469093, (byte) 16756, (byte) 13360208,
                        (byte) 1394, (byte) 14411375, (byte) 109, (byte) 4787823,
                        (byte) 286822755, (byte) 442735, (byte) 389886820,
                        (byte) 104293, (byte) 24292979
                });
            // From 18 on, each index delegates to its own private method holding the array, and
            // the helper number is the index minus 18: 25 calls decodeText7.
            case 18:
                return decodeText0();
            case 19:
                return decodeText1();
            case 20:
                return decodeText2();
            case 21:
                return decodeText3();
            case 22:
                return decodeText4();
            case 23:
                return decodeText5();
            case 24:
                return decodeText6();
            case 25:
                return decodeText7();
            case 26:
                return decodeText8();
            case 27:
                return decodeText9();
            case 28:
                return decodeText10();
            // Covers 29 and above as well as every negative index. An unexpected index therefore
            // still yields text, the same as decodeText11's.
            default:
                return decodeText11();
        }
    }

    /**
     * Text for index 18, from 18 bytes. Like every helper it is private and called only from
     * toString, once per call, with no stored result.
     */
    private String decodeText0() {
        return new String(new byte[]{(byte) 6927980, (byte) 6354529,
                (byte) 115, (byte) 887585652, (byte) 2905421, (byte) 9466479, (byte) 26210,
                (byte) 38505, (byte) 213356, (byte) 80904549, (byte) 110418, (byte) 357,
                (byte) 6435171, (byte) 905787752, (byte) 1889, (byte) 8050, (byte) 220775,
                (byte) 200805});
    }

    /**
     * Text for index 19, built from 32 bytes, the second-longest helper table.
     */
    private String decodeText1() {
        return new String(new byte[]{(byte) 22893910, (byte) 259893, (byte) 241389899,
                (byte) 14250573, (byte) 285805, (byte) 13704808, (byte) 850, (byte) 27683923,
                (byte) 870, (byte) 70, (byte) 1008765044, (byte) 188852333, (byte) 343,
                (byte) 1930038, (byte) 2393, (byte) 110457, (byte) 39545, (byte) 1089606,
                (byte) 421996, (byte) 3115, (byte) 328051, (byte) 7280, (byte) 323286873,
                (byte) 200340071, (byte) 111789875, (byte) 1836787795, (byte) 8503, (byte) 1144,
                (byte) 136550, (byte) 43776833, (byte) 12593, (byte) 292264806});
    }

    /**
     * Text for index 20, from twelve bytes.
     */
    private String decodeText2() {
        return new String(new byte[]{(byte) 359, (byte) 1381, (byte) 33140, (byte) 502098,
                (byte) 7525, (byte) 89533030, (byte) 1893,
                (byte) 230002, (byte) 6723, (byte) 1802508911, (byte) 26384740,
                (byte) 209765});
    }

    /**
     * Text for index 21, the shortest helper table at eight bytes.
     */
    private String decodeText3() {
        return new String(new byte[]{(byte) 2464118, (byte) 438885, (byte) 2446962,
                (byte) 42089, (byte) 3174, (byte) 953209, (byte) 791122, (byte) 340});
    }

    /**
     * Text for index 22, from twelve bytes. Each helper rebuilds its array on every call.
     */
    private String decodeText4() {
        return new String(new byte[]{(byte) 21816167, (byte) 357, (byte) 15413876,
                (byte) 721191235, (byte) 4842081, (byte) 8642419, (byte) 3242856, (byte) 13924962,
                (byte) 1906956897, (byte) 27106403, (byte) 11654507, (byte) 115});
    }

    /**
     * Text for index 23, from nine bytes.
     */
    private String decodeText5() {
        return new String(new byte[]{(byte) 31532147, (byte) 628, (byte) 3815265,
                (byte) 51316, (byte) 9061, (byte) 200012, (byte) 361, (byte) 118245747, (byte) 1908});
    }

    /**
     * Text for index 24, from 18 bytes.
     */
    private String decodeText6() {
        return new String(new byte[]{(byte) 21120359, (byte) 93029, (byte) 3094900,
                (byte) 811453520, (byte) 1633, (byte) 377, (byte) 1732712805, (byte) 132522341,
                (byte) 20292, (byte) 4197, (byte) 1975668, (byte) 79201, (byte) 5977705,
                (byte) 28268, (byte) 115, (byte) 2840398, (byte) 117349, (byte) 50807});
    }

    /**
     * Text for index 25, the example traced at the delegation step, from fifteen bytes.
     */
    private String decodeText7() {
        return new String(new byte[]{(byte) 359, (byte) 1893, (byte) 5748, (byte) 803082064,
                (byte) 609, (byte) 12409, (byte) 3917157, (byte) 613, (byte) 7080004,
                (byte) 101, (byte) 6644340, (byte) 940641, (byte) 2001513,
                (byte) 12597356, (byte) 1139});
    }

    /**
     * Text for index 26, from twelve bytes.
     */
    private String decodeText8() {
        return new String(new byte[]{(byte) 12334951, (byte) 239461, (byte) 8308, (byte) 1877,
                (byte) 74878320, (byte) 1130601, (byte) 8234834, (byte) 6422373, (byte) 72813,
                (byte) 7438177, (byte) 13426, (byte) 3691});
    }

    /**
     * Text for index 27, from thirteen bytes.
     */
    private String decodeText9() {
        return new String(new byte[]{(byte) 118, (byte) 188521, (byte) 180336,
                (byte) 18254, (byte) 119186293, (byte) 69485, (byte) 24418,
                (byte) 101, (byte) 921875314, (byte) 76, (byte) 129925737, (byte) 54387,
                (byte) 59252});
    }

    /**
     * Text for index 28, the highest index with its own case, from twelve bytes.
     */
    private String decodeText10() {
        return new String(new byte[]{(byte) 227478376, (byte) 5221, (byte) 321633,
                (byte) 118, (byte) 121, (byte) 75090, (byte) 13925, (byte) 371814,
                (byte) 527662450, (byte) 62053, (byte) 57295219, (byte) 360});
    }

    /**
     * Reached only from the default branch, so it serves every index outside 0 to 28. Its 33-entry
     * array is the longest helper table.
     */
    private String decodeText11() {
        return new String(new byte[]{(byte) 1029562216, (byte) 13940, (byte) 7540,
                (byte) 1301360,
                (byte) 479603, (byte) 58, (byte) 23599, (byte) 9007, (byte) 66303092,
                (byte) 187225192, (byte) 524293477, (byte) 14607204, (byte) 370,
                (byte) 613, (byte) 25953, (byte) 3013997, (byte) 3321453, (byte) 7535,
                (byte) 10868334, (byte) 357, (byte) 2937, (byte) 1399854,
                (byte) 1517161, (byte) 110, (byte) 1867201583, (byte) 13858421,
                (byte) 1392, (byte) 24172, (byte) 2415, (byte) 9313,
                (byte) 61284, (byte) 110201715, (byte) 6703});
    }
}
