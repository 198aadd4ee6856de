/*
 * Maps an integer kind to one of 30 fixed strings, rebuilding each from a byte array on every
 * toString call. The constructor stores the kind once, and toString switches on it. Kinds 0 to 18
 * build their arrays inline, kinds 19 to 28 each delegate to their own private helper, and every
 * other value, negative ones included, falls through to defaultText. Each array element is an int
 * literal narrowed to byte, and the bytes are turned into text by new String(byte[]), which uses
 * the platform default charset.
 */
package app.callbacks;

import androidx.annotation.NonNull;

/** Returns one of a fixed set of encoded strings, selected by kind. */
public final class ConstantStrings {
    /**
     * Set once in the constructor and never changed, so repeated toString calls on one instance
     * return equal strings. Each call still allocates a new array and a new String.
     */
    public final int kind;
    /**
     * No range check is made here; any int is accepted, and values outside 0 to 28 are handled
     * only later, by the default branch of toString.
     */
    public ConstantStrings(int k) { this.kind = k; }

    @NonNull
    @Override
    public String toString() {
        // A (byte) cast keeps only the low 8 bits of its int operand, so large literals wrap. For
        // example, (byte) 300 is 44 because 300 minus 256 is 44, and (byte) 200 is -56. The size
        // of a literal therefore says nothing direct about the byte it produces.
        switch (kind) {
            case 0:
                {
                    // Thirteen bytes. With a UTF-8 default charset the resulting String has one
                    // char per byte only when every byte is non-negative, since negative bytes
                    // form multi-byte sequences or are replaced.
                    byte[] bs = {(byte) 40884086, (byte) 1172833, (byte) 1644, (byte) 1641, (byte) 199780, (byte) 78945,
                            (byte) 143718772, (byte) 976997, (byte) 1349, (byte) 7789, (byte) 2894689, (byte) 1631081,
                            (byte) 497516};
                    // new String(byte[]) does not throw on malformed input; it substitutes the
                    // charset's replacement character, so this return cannot fail for any byte
                    // values.
                    return new String(bs);
                }
            case 1:
                {
                    // Fourteen bytes, narrowed and decoded the same way as kind 0. The array is
                    // local to this block, so nothing outside can alter the bytes behind a
                    // returned String.
                    byte[] bs = {(byte) 14710, (byte) 3390817, (byte) 7475308, (byte) 361, (byte) 229708132,
                            (byte) 15969, (byte) 6516, (byte) 613, (byte) 88300621, (byte) 623, (byte) 2089570,
                            (byte) 6505, (byte) 108, (byte) 3685};
                    return new String(bs);
                }
            case 2:
                {
                    // Ten bytes. The braces around each case give every bs its own block scope,
                    // which is what lets all the inline cases reuse the same variable name without
                    // a compile error.
                    byte[] bs = {(byte) 583355747, (byte) 12573544, (byte) 613, (byte) 11875, (byte) 427208299,
                            (byte) 243796, (byte) 26232, (byte) 12910, (byte) 464880201, (byte) 2191204};
                    return new String(bs);
                }
            case 3:
                {
                    // Nineteen bytes, the longest inline array, tied with kind 6.
                    byte[] bs = {(byte) 84858215, (byte) 135235173, (byte) 14590580, (byte) 117059, (byte) 495215,
                            (byte) 1373920621, (byte) 56941, (byte) 38761, (byte) 1555315, (byte) 6054259,
                            (byte) 175501673, (byte) 615509615, (byte) 16653422, (byte) 9130834, (byte) 234777445,
                            (byte) 4208, (byte) 367, (byte) 2013914994, (byte) 2306676};
                    return new String(bs);
                }
            case 4:
                {
                    // Ten bytes; only the low 8 bits of each literal reach the array.
                    byte[] bs = {(byte) 22369, (byte) 50020, (byte) 293988, (byte) 592, (byte) 471905, (byte) 1627747,
                            (byte) 351394667, (byte) 97, (byte) 2407, (byte) 250213};
                    return new String(bs);
                }
            case 5:
                {
                    // Seven bytes, the shortest array in the class, tied with textFor22.
                    byte[] bs = {(byte) 108601697, (byte) 7268, (byte) 239204, (byte) 1399618, (byte) 8801, (byte) 878,
                            (byte) 520043};
                    return new String(bs);
                }
            case 6:
                {
                    // Nineteen bytes, built and decoded exactly like the other inline cases.
                    byte[] bs = {(byte) 28260, (byte) 1887589, (byte) 97139820, (byte) 16730725, (byte) 89972,
                            (byte) 326887781, (byte) 101045062, (byte) 101481, (byte) 27845234, (byte) 3941, (byte) 610,
                            (byte) 97, (byte) 627, (byte) 14181, (byte) 23396436, (byte) 722287, (byte) 363,
                            (byte) 3936357, (byte) 781137006};
                    return new String(bs);
                }
            case 7:
                {
                    // Nine bytes, the same length as kind 18 and textFor20.
                    byte[] bs = {(byte) 359, (byte) 26671973, (byte) 628, (byte) 1485380, (byte) 25679465, (byte) 1395,
                            (byte) 1521984112, (byte) 21365, (byte) 479348};
                    return new String(bs);
                }
            case 8:
                {
                    // Eleven bytes.
                    byte[] bs = {(byte) 6770, (byte) 7521, (byte) 24937, (byte) 297945459, (byte) 49765, (byte) 555076,
                            (byte) 873, (byte) 339059, (byte) 368, (byte) 1909, (byte) 26228};
                    return new String(bs);
                }
            case 9:
                {
                    // Fifteen bytes, the same length as defaultText.
                    byte[] bs = {(byte) 1380, (byte) 301661549, (byte) 4515444, (byte) 50888006, (byte) 12476533,
                            (byte) 1134, (byte) 83300, (byte) 153602388, (byte) 370, (byte) 15420257, (byte) 622,
                            (byte) 1395, (byte) 636006, (byte) 101, (byte) 550258};
                    return new String(bs);
                }
            case 10:
                {
                    // Unlike the other kinds, this array is created with an explicit length of 14
                    // and filled one index at a time. Every index from 0 to 13 is assigned below,
                    // so no slot keeps its default value of zero.
                    byte[] bs = new byte[14];
                    bs[0] = (byte) 240487;
                    // Chained assignment stores the narrowed value in bs[1] and also keeps it in
                    // the local b, which is written again at index 13.
                    byte b = bs[1] = (byte) 101;
                    bs[2] = (byte) 1315700;
                    bs[3] = (byte) 67625028;
                    bs[4] = (byte) 13421;
                    bs[5] = (byte) 1915252;
                    bs[6] = (byte) 68;
                    bs[7] = (byte) 3951;
                    bs[8] = (byte) 32860791;
                    bs[9] = (byte) 426606;
                    bs[10] = (byte) 13932;
                    bs[11] = (byte) 49234537;
                    bs[12] = (byte) 202094;
                    // Reusing b makes the last byte always equal the second. Changing the literal
                    // for bs[1] therefore also changes bs[13], unless this line is edited as well.
                    bs[13] = b;
                    return new String(bs);
                }
            case 11:
                {
                    // Eleven bytes, decoded the same way as the cases above.
                    byte[] bs = {(byte) 2658, (byte) 187503, (byte) 120, (byte) 1616, (byte) 287329, (byte) 11107,
                            (byte) 498795, (byte) 97, (byte) 9181799, (byte) 18277, (byte) 2163};
                    return new String(bs);
                }
            case 12:
                {
                    // Thirteen bytes, the same length as kind 0.
                    byte[] bs = {(byte) 356, (byte) 948340, (byte) 4968, (byte) 43046722, (byte) 3540338, (byte) 111,
                            (byte) 119, (byte) 1571187, (byte) 119653, (byte) 1104, (byte) 14935660, (byte) 1638241,
                            (byte) 101998};
                    return new String(bs);
                }
            case 13:
                {
                    // Fourteen bytes.
                    byte[] bs = {(byte) 1383, (byte) 304229, (byte) 116, (byte) 2139460, (byte) 5012596, (byte) 1445736,
                            (byte) 1023299, (byte) 337781, (byte) 501874803, (byte) 97995380, (byte) 972143,
                            (byte) 1901, (byte) 384613, (byte) 32290930};
                    return new String(bs);
                }
            case 14:
                {
                    // Eleven bytes.
                    byte[] bs = {(byte) 612, (byte) 628, (byte) 69113960, (byte) 369235, (byte) 110949, (byte) 5492,
                            (byte) 25853301, (byte) 488816, (byte) 866, (byte) 66698095, (byte) 13432};
                    return new String(bs);
                }
            case 15:
                {
                    // Seventeen bytes, the longest array among kinds 10 to 18.
                    byte[] bs = {(byte) 21900137, (byte) 15982, (byte) 53091, (byte) 51206511, (byte) 36317298,
                            (byte) 32114, (byte) 663909, (byte) 2911843, (byte) 1652, (byte) 594, (byte) 31333,
                            (byte) 10326883, (byte) 3016296, (byte) 16135265, (byte) 51314, (byte) 359, (byte) 772709};
                    return new String(bs);
                }
            case 16:
                {
                    // Fourteen bytes.
                    byte[] bs = {(byte) 759413, (byte) 29040, (byte) 52341609, (byte) 3654, (byte) 524917, (byte) 1646,
                            (byte) 374096228, (byte) 652626, (byte) 841317, (byte) 19545969, (byte) 1141, (byte) 101,
                            (byte) 64007795, (byte) 4980};
                    return new String(bs);
                }
            case 17:
                {
                    // Fourteen bytes; literals below 128, such as 115 or 67, keep their value
                    // unchanged after the cast.
                    byte[] bs = {(byte) 96949865, (byte) 4257906, (byte) 243280200, (byte) 361, (byte) 115,
                            (byte) 5094260, (byte) 1903, (byte) 626391666, (byte) 21350777, (byte) 67, (byte) 8055663,
                            (byte) 71196021, (byte) 7278, (byte) 120436};
                    return new String(bs);
                }
            case 18:
                {
                    // Nine bytes, the last inline case; later kinds move into separate methods.
                    byte[] bs = {(byte) 66958441, (byte) 114, (byte) 536136, (byte) 1381225, (byte) 115, (byte) 12148,
                            (byte) 13935, (byte) 114433138, (byte) 24441};
                    return new String(bs);
                }
            // Kinds 19 to 28 each call one private helper that builds and decodes its array
            // exactly as the inline cases do. Moving a kind between inline and helper form does
            // not change the string it returns.
            case 19:
                return textFor19();
            case 20:
                return textFor20();
            case 21:
                return textFor21();
            case 22:
                return textFor22();
            case 23:
                return textFor23();
            case 24:
                return textFor24();
            case 25:
                return textFor25();
            case 26:
                return textFor26();
            case 27:
                return textFor27();
            case 28:
                return textFor28();
            // Covers every kind without its own case, including negatives and anything above 28,
            // so toString has no path that leaves the switch without returning.
            default:
                return defaultText();
        }
    }

    /**
     * The helpers are declared out of numeric order; only the switch decides which kind reaches
     * which helper, so their order in the file has no effect. This one returns eleven bytes.
     */
    private String textFor27() {
        byte[] bs = {(byte) 846171746, (byte) 10462049, (byte) 110, (byte) 9067, (byte) 9796, (byte) 1381,
                (byte) 1447430516, (byte) 572431457, (byte) 1897, (byte) 341850732, (byte) 1651};
        return new String(bs);
    }

    /**
     * Thirty-one bytes, the longest array in the class.
     */
    private String textFor19() {
        byte[] bs = {(byte) 22120, (byte) 27636852, (byte) 66865012, (byte) 14848624, (byte) 5491, (byte) 2017590586,
                (byte) 192815, (byte) 559, (byte) 49012, (byte) 169537384, (byte) 79753829, (byte) 30052, (byte) 384626,
                (byte) 96869, (byte) 26381921, (byte) 40301, (byte) 22274413, (byte) 111, (byte) 235630, (byte) 1637,
                (byte) 4481401, (byte) 1711459630, (byte) 112, (byte) 3937, (byte) 13415, (byte) 36378981, (byte) 31022,
                (byte) 654700, (byte) 15785833, (byte) 836718, (byte) 1904747};
        return new String(bs);
    }

    /**
     * Nine bytes.
     */
    private String textFor20() {
        byte[] bs = {(byte) 19309, (byte) 11129, (byte) 717402693, (byte) 865, (byte) 11890, (byte) 110, (byte) 3433,
                (byte) 283758, (byte) 3431};
        return new String(bs);
    }

    private String textFor21() {
        // Twelve bytes.
        byte[] bs = {(byte) 3083365, (byte) 250477, (byte) 13665, (byte) 15209, (byte) 10348, (byte) 851, (byte) 412005,
                (byte) 372, (byte) 5236, (byte) 3650921, (byte) 942702, (byte) 27082855};
        return new String(bs);
    }

    private String textFor22() {
        // Seven bytes.
        byte[] bs = {(byte) 3955, (byte) 101, (byte) 73784174, (byte) 1117636196, (byte) 118608, (byte) 176558697,
                (byte) 33480302};
        return new String(bs);
    }

    private String textFor23() {
        // Seventeen bytes.
        byte[] bs = {(byte) 238341991, (byte) 119397, (byte) 116484212, (byte) 717741904, (byte) 2582113, (byte) 15225,
                (byte) 2413, (byte) 101, (byte) 1255560558, (byte) 2932, (byte) 1946082888, (byte) 743017, (byte) 115,
                (byte) 7415156, (byte) 509807, (byte) 221298, (byte) 4473};
        return new String(bs);
    }

    private String textFor24() {
        // Seventeen bytes.
        byte[] bs = {(byte) 352365, (byte) 97, (byte) 12398, (byte) 157301, (byte) 9374561, (byte) 189747564,
                (byte) 11590, (byte) 117, (byte) 1393518, (byte) 817365348, (byte) 124498, (byte) 223589,
                (byte) 6119793, (byte) 373, (byte) 146271589, (byte) 35955, (byte) 372};
        return new String(bs);
    }

    private String textFor25() {
        // Twelve bytes.
        byte[] bs = {(byte) 4710, (byte) 6517, (byte) 97134, (byte) 6528868, (byte) 10580, (byte) 147314,
                (byte) 48180321, (byte) 3972206, (byte) 3187, (byte) 870, (byte) 11109, (byte) 21874};
        return new String(bs);
    }

    private String textFor26() {
        // Eight bytes.
        byte[] bs = {(byte) 53231715, (byte) 358, (byte) 485959, (byte) 54501477, (byte) 3232116, (byte) 14511702,
                (byte) 12464752, (byte) 58818145};
        return new String(bs);
    }

    private String textFor28() {
        // Eleven bytes.
        byte[] bs = {(byte) 199871094, (byte) 869, (byte) 12210546, (byte) 236649, (byte) 12902, (byte) 8825,
                (byte) 23246661, (byte) 109, (byte) 197729, (byte) 1129, (byte) 172856940};
        return new String(bs);
    }

    /**
     * Returned for every kind outside 0 to 28; it is built from fifteen bytes in the same way as
     * the rest.
     */
    private String defaultText() {
        byte[] bs = {(byte) 428972131, (byte) 5328757, (byte) 520000627, (byte) 15988, (byte) 38511, (byte) 13677,
                (byte) 15652965, (byte) 8050, (byte) 857923, (byte) 3944, (byte) 609, (byte) 2365554, (byte) 103,
                (byte) 149380453, (byte) 25715};
        return new String(bs);
    }
}
