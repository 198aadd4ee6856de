/*
 * Returns one of four fixed strings from toString, chosen by mode. Modes 0 to 3 each fill a byte
 * array of fixed length, write a matching number into key, and build a String from those bytes
 * with the platform default charset. Any other mode, including the default 4, falls back to
 * Object.toString.
 */
package app.callbacks;

public final class StringTable2
{
    /**
     * Written by toString as a side effect for modes 0 to 3 and never read in this class. It holds
     * the value from the last such call, or 0 before any.
     */
    public int key;
    /**
     * Read on every toString call; it is public and not final, so changing it after construction
     * changes later results.
     */
    public int mode;
    
    public StringTable2() {
        // Mode 4 has no case, so an instance made this way returns the default class-name text.
        this(4);
    }

    public StringTable2(final int mode) {
        this.mode = mode;
    }

    @Override
    public final String toString() {
        // Case order does not matter. Each call builds a fresh array, so every call returns a new
        // String object.
        switch (this.mode) {
            default: {
                return super.toString();
            }
            case 2: {
                // Mode 2 builds 21 bytes.
                final byte[] array = new byte[21];
                // Each int is narrowed by the (byte) cast, which keeps only its low 8 bits; for
                // example (byte)300 keeps 300 - 256 = 44.
                array[0] = (byte)39635059;
                array[1] = (byte)16485;
                array[2] = (byte)1388;
                array[3] = (byte)1894;
                array[4] = (byte)2969923;
                array[5] = (byte)67169906;
                array[6] = (byte)188681829;
                array[7] = (byte)356;
                array[8] = (byte)874857;
                array[9] = (byte)19554164;
                array[10] = (byte)3434052;
                array[11] = (byte)3685;
                array[12] = (byte)354;
                array[13] = (byte)389253225;
                array[14] = (byte)261816436;
                array[15] = (byte)10989650;
                array[16] = (byte)101;
                array[17] = (byte)880;
                array[18] = (byte)2441839;
                array[19] = (byte)370;
                // key is assigned before the last byte is stored; the order makes no difference to
                // the returned string.
                this.key = -173106051;
                array[20] = (byte)503156;
                return new String(array);
            }
            case 3: {
                // Mode 3 builds 9 bytes.
                final byte[] array = new byte[9];
                array[0] = (byte)918377;
                array[1] = (byte)878;
                array[2] = (byte)610774886;
                array[3] = (byte)249746799;
                array[4] = (byte)8665158;
                array[5] = (byte)1233907813;
                array[6] = (byte)372;
                array[7] = (byte)157539;
                this.key = 1684589972;
                array[8] = (byte)25704;
                return new String(array);
            }
            case 1: {
                // Mode 1 builds 32 bytes, the longest of the four.
                final byte[] array = new byte[32];
                array[0] = (byte)13748307;
                array[1] = (byte)871;
                array[2] = (byte)64887626;
                array[3] = (byte)1387875;
                array[4] = (byte)7768;
                array[5] = (byte)23141207;
                array[6] = (byte)12118;
                array[7] = (byte)2682;
                array[8] = (byte)3888;
                array[9] = (byte)80;
                array[10] = (byte)1702654005;
                array[11] = (byte)3442;
                array[12] = (byte)8272;
                array[13] = (byte)1634;
                array[14] = (byte)1669412912;
                array[15] = (byte)73;
                array[16] = (byte)793924;
                array[17] = (byte)134233690;
                array[18] = (byte)308;
                array[19] = (byte)64650338;
                array[20] = (byte)3948;
                array[21] = (byte)158755671;
                array[22] = (byte)77647156;
                array[23] = (byte)14183241;
                array[24] = (byte)80961;
                array[25] = (byte)7134071;
                array[26] = (byte)22393;
                array[27] = (byte)25226850;
                array[28] = (byte)696755277;
                array[29] = (byte)861739367;
                array[30] = (byte)8188758;
                this.key = 739153356;
                array[31] = (byte)1443658;
                return new String(array);
            }
            case 0: {
                // Mode 0 builds 10 bytes.
                final byte[] array = new byte[10];
                array[0] = (byte)3187;
                array[1] = (byte)206689;
                array[2] = (byte)337777516;
                array[3] = (byte)149093;
                array[4] = (byte)2386;
                array[5] = (byte)16485;
                array[6] = (byte)19824;
                array[7] = (byte)1623663;
                array[8] = (byte)245874;
                this.key = 1671508722;
                array[9] = (byte)3188;
                // Each branch returns directly, so none of them falls through into the next.
                return new String(array);
            }
        }
    }
}
