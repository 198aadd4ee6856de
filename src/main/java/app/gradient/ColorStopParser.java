/*
 * Turns a run of numbers read from a Lottie JsonReader into a GradientColor, and also serves as a
 * camera size filter that compares a Size against a stored threshold. The mutable size field is
 * shared state. accepts reads it as a threshold, and readStops reads it as the stop count.
 * readStops may also rewrite it: to 2 for the single-color form, or to the derived count when it
 * is -1. toString overwrites it for types 8 to 29. Because of this, reusing one instance for
 * several reads keeps the count found by the first read. readStops collects all numbers first,
 * then builds the color stops, then merges any trailing opacity stops into them.
 */
package app.gradient;

import android.graphics.Color;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import forms.FormUtils;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelectors;
import x2.PointUtils;

/**
 * Parses a flat array of floats into a GradientColor object. The color count is the size given
 * at construction, or the array length / 4 when that size is -1. Values after the color stops
 * are read as pairs of opacity position and opacity.
 * Also filters by width, height or area against the size, depending on the type.
 */
public final class ColorStopParser implements ValueParser, SizeSelectors.Filter {
    /**
     * Chooses the comparison made in accepts and the string returned by toString; it is fixed at
     * construction.
     */
    public final int type;
    /**
     * Holds the pixel threshold for accepts and the color stop count for readStops, where -1 means
     * the count is derived from the data. It is not final, because readStops and toString assign
     * it.
     */
    public int size;

    public ColorStopParser(int size, int type) {
        this.type = type;
        this.size = size;
    }

    /**
     * Leaves size at its default of 0, so accepts compares dimensions against 0 until something
     * assigns size.
     */
    public ColorStopParser(int type) {
        this.type = type;
    }

    /**
     * Equality always passes. Types 2 and 4 cap width or height at size, types 3 and 5 require at
     * least size, type 6 caps the area, and every other type requires an area of at least size.
     * For example, with type 2 and size 1080, a 1920 by 1080 Size gives 1920 > 1080 and is
     * rejected.
     */
    @Override
    public boolean accepts(Size dataRepository) {
        switch (this.type) {
            case 2:
                return !(dataRepository.getWidth() > this.size);
            case 3:
                return !(dataRepository.getWidth() < this.size);
            case 4:
                return !(dataRepository.getHeight() > this.size);
            case 5:
                return !(dataRepository.getHeight() < this.size);
            case 6:
                return !(dataRepository.getHeight() * dataRepository.getWidth() > this.size);
        }
        // Reached for type 7 and for any type without a case, such as 0 or 1.
        return !(dataRepository.getHeight() * dataRepository.getWidth() < this.size);
    }

    /**
     * Every number is read into a list before decoding. Then size groups of four (position, red,
     * green, blue, each expected in 0 to 1) become opaque colors, and any pairs that follow are
     * merged in as opacity stops.
     */
    @Override
    public Object readStops(JsonReader jsonReader, float scale) throws IOException {
        ArrayList<Float> arrayList = new ArrayList<>();
        JsonReader.Token token = jsonReader.peek();
        // The values may come wrapped in their own array or straight from an enclosing one. Only
        // the wrapped form calls beginArray and endArray, and the hasNext loop reads until the
        // current array ends.
        boolean isArray = token == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            arrayList.add((float) jsonReader.nextDouble());
        }
        // A lone four-value stop at position 1 is widened into two identical stops at 0 and 1. For
        // example, [1, 0.2, 0.4, 0.6] becomes [0, 0.2, 0.4, 0.6, 1, 0.2, 0.4, 0.6]. Indices 1 to 3
        // still hold the original color when they are copied, and size is forced to 2 whatever the
        // constructor received.
        if (arrayList.size() == 4 && ((Float) arrayList.get((int) 0)).floatValue() == 1.0f) {
            arrayList.set(0, Float.valueOf(0.0f));
            arrayList.add(Float.valueOf(1.0f));
            arrayList.add((Float) arrayList.get((int) 1));
            arrayList.add((Float) arrayList.get((int) 2));
            arrayList.add((Float) arrayList.get((int) 3));
            this.size = 2;
        }
        // Closing the array after the loop leaves the reader past this array's end before the
        // caller continues.
        if (isArray) {
            jsonReader.endArray();
        }
        // With size -1, the count is the number of whole groups of four. For example, 10 values
        // give 2 stops and leave 2 values for one opacity pair. The derived count stays in size
        // for later calls.
        if (this.size == -1) {
            this.size = arrayList.size() / 4;
        }
        // Both arrays have one slot per stop. If the list holds fewer than size × 4 values, the
        // get inside the loop throws IndexOutOfBoundsException.
        float[] positions = new float[this.size];
        int[] colors = new int[this.size];
        // Red and green live outside the loop because a color is only assembled at the fourth
        // value of its group, after the second and third values have set them.
        int green = 0;
        int red = 0;
        int index = 0;
        // For each index, index / 4 is the stop it belongs to and index % 4 is the field within
        // that stop.
        while (index < this.size * 4) {
            int colorIndex = index / 4;
            double value = ((Float) arrayList.get(index)).floatValue();
            switch (index % 4) {
                case 3: {
                    // Channels are scaled by 255 and truncated, so 0.5 gives 127. Alpha is always
                    // 255 here; opacity is applied in the merge further down.
                    colors[colorIndex] = Color.argb((int) 0xFF, (int) red, (int) green, (int) ((int) (value * 255.0)));
                    break;
                }
                case 2: {
                    green = (int) (value * 255.0);
                    break;
                }
                case 1: {
                    red = (int) (value * 255.0);
                    break;
                }
                case 0: {
                    // A position not greater than the previous stop's is stored as its own value
                    // plus 0.01. For example, two stops both at 0.5 are kept as 0.5 and 0.51.
                    if (colorIndex > 0 && positions[colorIndex - 1] >= (float) value) {
                        positions[colorIndex] = (float) value + 0.01f;
                        break;
                    }
                    positions[colorIndex] = (float) value;
                    break;
                }
            }
            ++index;
        }
        // When opacity data follows, this object's colors seed the per-position lookup below;
        // otherwise it is the result.
        GradientColor colorStops = new GradientColor(positions, colors);
        int colorValueCount = this.size * 4;
        // Only values past the color stops are opacity data. A single leftover value gives
        // opacityCount 0, and the color stops are then returned as they are.
        if (arrayList.size() >= colorValueCount + 2) {
            // Each opacity stop is one position plus one opacity. For example, 8 color values
            // followed by 4 extra values give 2 opacity stops.
            int opacityCount = (arrayList.size() - colorValueCount) / 2;
            float[] opacityPositions = new float[opacityCount];
            float[] opacities = new float[opacityCount];
            int opacityIndex = 0;
            // colorValueCount is a multiple of 4 and therefore even, so the absolute index parity
            // puts positions at even indices and opacities at odd ones. opacityIndex advances only
            // after the opacity half of a pair.
            for (index = colorValueCount; index < arrayList.size(); ++index) {
                if (index % 2 == 0) {
                    opacityPositions[opacityIndex] = ((Float) arrayList.get(index)).floatValue();
                    continue;
                }
                opacities[opacityIndex] = ((Float) arrayList.get(index)).floatValue();
                ++opacityIndex;
            }
            float[] mergedPositions = colorStops.getPositions();
            // With zero color stops, the opacity positions are used on their own.
            if (mergedPositions.length == 0) {
                mergedPositions = opacityPositions;
            } else if (opacityCount != 0) {
                // Merge the sorted color and opacity positions, keeping shared positions once.
                int mergedLength = mergedPositions.length + opacityCount;
                float[] merged = new float[mergedLength];
                int duplicates = 0;
                int colorPos = 0;
                int opacityPos = 0;
                // Walks both sorted arrays at once, and an exhausted array yields NaN, which fails
                // every comparison. Equal positions are written once and counted, and each
                // duplicate leaves one NaN slot at the end. For example, colors [0, 1] and
                // opacities [0, 0.5, 1] fill 0, 0.5, 1, NaN, NaN with duplicates = 2.
                for (int i = 0; i < mergedLength; ++i) {
                    float colorPosition = colorPos < mergedPositions.length ? mergedPositions[colorPos] : Float.NaN;
                    float opacityPosition = opacityPos < opacityCount ? opacityPositions[opacityPos] : Float.NaN;
                    // The opacity position is taken when it exists and is not greater than the
                    // color position, or when colors are exhausted; otherwise the color position
                    // is taken.
                    if (!Float.isNaN(opacityPosition) && !(colorPosition < opacityPosition)) {
                        if (!Float.isNaN(colorPosition) && !(opacityPosition < colorPosition)) {
                            merged[i] = colorPosition;
                            ++colorPos;
                            ++opacityPos;
                            ++duplicates;
                        } else {
                            merged[i] = opacityPosition;
                            ++opacityPos;
                        }
                    } else {
                        merged[i] = colorPosition;
                        ++colorPos;
                    }
                }
                // copyOf drops the trailing NaN slots, one per duplicate, so the example above
                // becomes [0, 0.5, 1].
                if (duplicates == 0) {
                    mergedPositions = merged;
                } else {
                    mergedPositions = Arrays.copyOf(merged, mergedLength - duplicates);
                }
            }
            int length = mergedPositions.length;
            int[] mergedColors = new int[length];
            // Each merged position gets a full ARGB value. Positions matched by the first branch
            // keep the stop color and get an interpolated opacity. The others get an interpolated
            // color with the opacity at the matching or next opacity stop.
            for (int i = 0; i < length; ++i) {
                float position = mergedPositions[i];
                // Both searches depend on their arrays being sorted. A miss returns -(insertion
                // point) - 1.
                int colorSearch = Arrays.binarySearch(positions, position);
                int opacitySearch = Arrays.binarySearch(opacityPositions, position);
                int[] stopColors = colorStops.getColors();
                // Entered when the position is one of the color stop positions and the opacity
                // search returned 0 or a negative value; every other result goes to the
                // color-interpolation branch.
                if (colorSearch >= 0 && opacitySearch <= 0) {
                    int color = stopColors[colorSearch];
                    float opacity;
                    opacityLookup: {
                        // With a single opacity stop, or a position at or before the first opacity
                        // position, the first opacity is used.
                        if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                            int upperIndex = 1;
                            // Advances to the first opacity position at or past the merged
                            // position, stopping at the last index. A merged position at or beyond
                            // that upper position takes its opacity directly.
                            while (upperIndex < opacityCount) {
                                float upper = opacityPositions[upperIndex];
                                if (upper < position && upperIndex != opacityCount - 1) {
                                    ++upperIndex;
                                    continue;
                                }
                                if (upper <= position) {
                                    opacity = opacities[upperIndex];
                                    break opacityLookup;
                                }
                                int lowerIndex = upperIndex - 1;
                                float lower = opacityPositions[lowerIndex];
                                float lowerOpacity = opacities[lowerIndex];
                                float upperOpacity = opacities[upperIndex];
                                PointF point = PointUtils.sharedPoint;
                                // The fraction is the distance above the lower stop divided by the
                                // gap. For example, position 0.5 between opacity positions 0 and 1
                                // gives 0.5, which FormUtils.lerp combines with the two
                                // neighbouring opacities.
                                opacity = FormUtils.lerp(upperOpacity, lowerOpacity, (position - lower) / (upper - lower), lowerOpacity);
                                break opacityLookup;
                            }
                            // Because opacityCount is at least 2, the loop runs, and at its last
                            // index it always ends in a break. This line is therefore reached only
                            // if that guard changes.
                            throw new IllegalArgumentException("Unreachable code.");
                        }
                        opacity = opacities[0];
                    }
                    // Opacity becomes alpha by multiplying by 255 and truncating, so 0.75 gives
                    // 191. Red, green and blue come from the matched color stop.
                    mergedColors[i] = Color.argb((int) (opacity * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    // Turns a miss into its insertion point, the index of the first opacity
                    // position above the merged position; an exact hit keeps its own index.
                    if (opacitySearch < 0) {
                        opacitySearch = -(opacitySearch + 1);
                    }
                    float opacity = opacities[opacitySearch];
                    int argb;
                    colorLookup: {
                        // With fewer than two color stops, or at the first stop's exact position,
                        // the first stop color is used as is, keeping its alpha of 255 rather than
                        // the opacity.
                        if (stopColors.length >= 2 && position != positions[0]) {
                            int upperIndex = 1;
                            // Finds the first color stop at or past the position, or else the last
                            // stop, and interpolates each channel from the stop before it.
                            while (upperIndex < this.size) {
                                float upper = positions[upperIndex];
                                if (upper < position && upperIndex != this.size - 1) {
                                    ++upperIndex;
                                    continue;
                                }
                                int lowerIndex = upperIndex - 1;
                                float lower = positions[lowerIndex];
                                // For example, position 0.25 between stops at 0 and 1 gives
                                // fraction 0.25, and reds of 0 and 200 then give 50.
                                float fraction = (position - lower) / (upper - lower);
                                int upperColor = stopColors[upperIndex];
                                int lowerColor = stopColors[lowerIndex];
                                int lowerRed = Color.red(lowerColor);
                                int upperRed = Color.red(upperColor);
                                PointF point = PointUtils.sharedPoint;
                                int lowerGreen = Color.green(lowerColor);
                                int upperGreen = Color.green(upperColor);
                                int lowerBlue = Color.blue(lowerColor);
                                // Alpha comes from the opacity found above. Each interpolated
                                // channel is truncated to int.
                                argb = Color.argb((int) (opacity * 255.0f), (int) ((upperRed - lowerRed) * fraction + lowerRed),
                                        (int) ((upperGreen - lowerGreen) * fraction + lowerGreen),
                                        (int) (fraction * (Color.blue(upperColor) - lowerBlue) + lowerBlue));
                                break colorLookup;
                            }
                            // Two or more stops guarantee that the loop runs, and its last index
                            // always breaks, so this throw only guards that assumption.
                            throw new IllegalArgumentException("Unreachable code.");
                        }
                        argb = stopColors[0];
                    }
                    mergedColors[i] = argb;
                }
            }
            // Positions and colors have equal lengths, with one ARGB value per merged position.
            return new GradientColor(mergedPositions, mergedColors);
        }
        return colorStops;
    }

    /**
     * Returns a fixed string chosen by type for types 8 to 29, and the Object default otherwise.
     * Every one of those numbered cases also assigns size, which changes what later accepts and
     * readStops calls see.
     */
    @Override
    public final String toString() {
        switch (this.type) {
            // Types 22 to 29 delegate to the private builders below, while types 8 to 21 build
            // their byte arrays inline.
            case 29:
                return this.decodeText8();
            case 28:
                return this.decodeText7();
            case 27:
                return this.decodeText6();
            case 26:
                return this.decodeText1();
            case 25:
                return this.decodeText5();
            case 24:
                return this.decodeText4();
            case 23:
                return this.decodeText3();
            case 22:
                return this.decodeText2();
            case 21:
                // Each int constant is cast to byte, which keeps only its low 8 bits. new String
                // then decodes the array with the platform default charset.
                byte[] bytes = new byte[19];
                bytes[0] = (byte) 3296103;
                bytes[1] = (byte) 497509;
                bytes[2] = (byte) 372;
                bytes[3] = (byte) 580;
                bytes[4] = (byte) 206884961;
                bytes[5] = (byte) 2538867;
                bytes[6] = (byte) 48923496;
                bytes[7] = (byte) 88674;
                bytes[8] = (byte) 29375855;
                bytes[9] = (byte) 204748897;
                bytes[10] = (byte) 4030578;
                bytes[11] = (byte) 24105316;
                bytes[12] = (byte) 665929028;
                bytes[13] = (byte) 39565925;
                bytes[14] = (byte) 628;
                bytes[15] = (byte) 1377;
                bytes[16] = (byte) 361;
                bytes[17] = (byte) 7788;
                this.size = 1933045522;
                bytes[18] = (byte) 115;
                return new String(bytes);
            case 20:
                bytes = new byte[17];
                bytes[0] = (byte) 481141;
                bytes[1] = (byte) 1904;
                bytes[2] = (byte) 100;
                bytes[3] = (byte) 15212385;
                bytes[4] = (byte) 4212;
                bytes[5] = (byte) 240941157;
                bytes[6] = (byte) 7654228;
                bytes[7] = (byte) 8730223;
                bytes[8] = (byte) 95564651;
                bytes[9] = (byte) 101;
                bytes[10] = (byte) 110;
                bytes[11] = (byte) 3916;
                bytes[12] = (byte) 25967;
                bytes[13] = (byte) 350901095;
                bytes[14] = (byte) 104732015;
                bytes[15] = (byte) 51941493;
                this.size = -1170802533;
                bytes[16] = (byte) 372;
                return new String(bytes);
            case 19:
                bytes = new byte[17];
                bytes[0] = (byte) 7541;
                bytes[1] = (byte) 47686512;
                bytes[2] = (byte) 999780;
                bytes[3] = (byte) 6365793;
                bytes[4] = (byte) 133649780;
                bytes[5] = (byte) 5989;
                bytes[6] = (byte) 22100;
                bytes[7] = (byte) 1135;
                bytes[8] = (byte) 15211;
                bytes[9] = (byte) 357;
                bytes[10] = (byte) 95642478;
                bytes[11] = (byte) 58607699;
                bytes[12] = (byte) 7196276;
                bytes[13] = (byte) 3154529;
                bytes[14] = (byte) 27764;
                bytes[15] = (byte) 236661;
                this.size = 220674585;
                bytes[16] = (byte) 53875;
                return new String(bytes);
            case 18:
                bytes = new byte[18];
                bytes[0] = (byte) 99;
                bytes[1] = (byte) 173098342;
                bytes[2] = (byte) 103;
                bytes[3] = (byte) 6851941;
                bytes[4] = (byte) 110;
                bytes[5] = (byte) 1381;
                bytes[6] = (byte) 257943922;
                bytes[7] = (byte) 26721;
                bytes[8] = (byte) 53364;
                bytes[9] = (byte) 254053;
                bytes[10] = (byte) 340;
                bytes[11] = (byte) 5999;
                bytes[12] = (byte) 6183275;
                bytes[13] = (byte) 1417061;
                bytes[14] = (byte) 394094;
                bytes[15] = (byte) 339;
                bytes[16] = (byte) 16497252;
                this.size = -1498583970;
                bytes[17] = (byte) 341355;
                return new String(bytes);
            case 17:
                bytes = new byte[13];
                bytes[0] = (byte) 370549;
                bytes[1] = (byte) 1136;
                bytes[2] = (byte) 10222692;
                bytes[3] = (byte) 104033;
                bytes[4] = (byte) 45210996;
                bytes[5] = (byte) 101;
                bytes[6] = (byte) 1872;
                bytes[7] = (byte) 6514;
                bytes[8] = (byte) 367;
                bytes[9] = (byte) 358;
                bytes[10] = (byte) 23913;
                bytes[11] = (byte) 66880620;
                this.size = -344605290;
                bytes[12] = (byte) 987590501;
                return new String(bytes);
            case 16:
                bytes = new byte[13];
                bytes[0] = (byte) 4059765;
                bytes[1] = (byte) 7792;
                bytes[2] = (byte) 13210212;
                bytes[3] = (byte) 17968225;
                bytes[4] = (byte) 23156;
                bytes[5] = (byte) 56693605;
                bytes[6] = (byte) 3408;
                bytes[7] = (byte) 187489;
                bytes[8] = (byte) 40803;
                bytes[9] = (byte) 9156971;
                bytes[10] = (byte) 97;
                bytes[11] = (byte) 483687;
                this.size = 382416178;
                bytes[12] = (byte) 2917;
                return new String(bytes);
            case 15:
                bytes = new byte[17];
                bytes[0] = (byte) 116;
                bytes[1] = (byte) 78450;
                bytes[2] = (byte) 1931873;
                bytes[3] = (byte) 46190;
                bytes[4] = (byte) 5491;
                bytes[5] = (byte) 6241;
                bytes[6] = (byte) 99;
                bytes[7] = (byte) 10356;
                bytes[8] = (byte) 12794473;
                bytes[9] = (byte) 202607;
                bytes[10] = (byte) 16238;
                bytes[11] = (byte) 112519506;
                bytes[12] = (byte) 519013;
                bytes[13] = (byte) 26480;
                bytes[14] = (byte) 119407;
                bytes[15] = (byte) 198514;
                this.size = 1962021567;
                // The last entry repeats the byte at index 0.
                bytes[16] = bytes[0];
                return new String(bytes);
            case 14:
                bytes = new byte[10];
                bytes[0] = (byte) 13940;
                bytes[1] = (byte) 2076280;
                bytes[2] = (byte) 1536366;
                bytes[3] = (byte) 116808;
                bytes[4] = (byte) 105;
                bytes[5] = (byte) 371;
                bytes[6] = (byte) 1822324;
                bytes[7] = (byte) 131561583;
                bytes[8] = (byte) 2418;
                this.size = -1294492251;
                bytes[9] = (byte) 732537;
                return new String(bytes);
            case 13:
                bytes = new byte[19];
                bytes[0] = (byte) 29897321;
                bytes[1] = (byte) 6257262;
                bytes[2] = (byte) 174638707;
                bytes[3] = (byte) 8716389;
                bytes[4] = (byte) 3954;
                bytes[5] = (byte) 899188;
                bytes[6] = (byte) 11945542;
                bytes[7] = (byte) 143721;
                bytes[8] = (byte) 114;
                bytes[9] = (byte) 7525;
                bytes[10] = (byte) 10082;
                bytes[11] = (byte) 1595233;
                bytes[12] = (byte) 371;
                bytes[13] = (byte) 235621;
                bytes[14] = (byte) 116262228;
                bytes[15] = (byte) 5743;
                bytes[16] = (byte) 115035499;
                bytes[17] = (byte) 869;
                this.size = -898735160;
                bytes[18] = (byte) 51822;
                return new String(bytes);
            case 12:
                bytes = new byte[41];
                bytes[0] = (byte) 14264680;
                bytes[1] = (byte) 40820;
                bytes[2] = (byte) 10274676;
                bytes[3] = (byte) 8829040;
                bytes[4] = (byte) 1990771;
                bytes[5] = (byte) 42042;
                bytes[6] = (byte) 8355631;
                bytes[7] = (byte) 3887;
                bytes[8] = (byte) 818804;
                bytes[9] = (byte) 872;
                bytes[10] = (byte) 7525;
                bytes[11] = (byte) 3428;
                bytes[12] = (byte) 132745842;
                bytes[13] = (byte) 10597;
                bytes[14] = (byte) 303969;
                bytes[15] = (byte) 13808493;
                bytes[16] = (byte) 109;
                bytes[17] = (byte) 1791343;
                bytes[18] = (byte) 98248814;
                bytes[19] = (byte) 14181;
                bytes[20] = (byte) 121;
                bytes[21] = (byte) 3648814;
                bytes[22] = (byte) 77566313;
                bytes[23] = (byte) 45863790;
                bytes[24] = (byte) 1071;
                bytes[25] = (byte) 69268084;
                bytes[26] = (byte) 12133;
                bytes[27] = (byte) 57458;
                bytes[28] = (byte) 365;
                bytes[29] = (byte) 327795;
                bytes[30] = (byte) 19245;
                bytes[31] = (byte) 10851;
                bytes[32] = (byte) 111;
                bytes[33] = (byte) 12398;
                bytes[34] = (byte) 100;
                bytes[35] = (byte) 47878505;
                bytes[36] = (byte) 265332;
                bytes[37] = (byte) 163689;
                bytes[38] = (byte) 810095;
                bytes[39] = (byte) 918421358;
                this.size = 501904264;
                bytes[40] = (byte) 1960563;
                return new String(bytes);
            case 11:
                bytes = new byte[7];
                bytes[0] = (byte) 34201459;
                bytes[1] = (byte) 26485;
                bytes[2] = (byte) 861241200;
                bytes[3] = (byte) 983635568;
                bytes[4] = (byte) 223855;
                bytes[5] = (byte) 3442;
                this.size = 1312912499;
                bytes[6] = (byte) 5128564;
                return new String(bytes);
            case 10:
                bytes = new byte[43];
                bytes[0] = (byte) 110696;
                bytes[1] = (byte) 12660;
                bytes[2] = (byte) 82754676;
                bytes[3] = (byte) 624;
                bytes[4] = (byte) 15219;
                bytes[5] = (byte) 7274042;
                bytes[6] = (byte) 8751;
                bytes[7] = (byte) 514863;
                bytes[8] = (byte) 5236;
                bytes[9] = (byte) 4843624;
                bytes[10] = (byte) 10479717;
                bytes[11] = (byte) 100;
                bytes[12] = (byte) 4978;
                bytes[13] = (byte) 101;
                bytes[14] = (byte) 583521;
                bytes[15] = (byte) 62565229;
                bytes[16] = (byte) 540269;
                bytes[17] = (byte) 8047;
                bytes[18] = (byte) 9811054;
                bytes[19] = (byte) 36965;
                bytes[20] = (byte) 121;
                bytes[21] = (byte) 302;
                bytes[22] = (byte) 68871785;
                bytes[23] = (byte) 833653614;
                bytes[24] = (byte) 47;
                bytes[25] = (byte) 885;
                bytes[26] = (byte) 94064;
                bytes[27] = (byte) 108;
                bytes[28] = (byte) 34415;
                bytes[29] = (byte) 11789921;
                bytes[30] = (byte) 265620324;
                bytes[31] = (byte) 340339;
                bytes[32] = (byte) 355631;
                bytes[33] = (byte) 903435329;
                bytes[34] = (byte) 880;
                bytes[35] = (byte) 3379312;
                bytes[36] = (byte) 482604403;
                bytes[37] = (byte) 1635969900;
                bytes[38] = (byte) 12137;
                bytes[39] = (byte) 263859300;
                bytes[40] = (byte) 28585317;
                bytes[41] = (byte) 120690;
                this.size = 791024409;
                // The last entry repeats the byte at index 24.
                bytes[42] = bytes[24];
                return new String(bytes);
            case 9:
                bytes = new byte[14];
                bytes[0] = (byte) 1397;
                bytes[1] = (byte) 177264;
                bytes[2] = (byte) 5732;
                bytes[3] = (byte) 369319265;
                bytes[4] = (byte) 552052;
                bytes[5] = (byte) 369322597;
                bytes[6] = (byte) 848;
                bytes[7] = (byte) 8761697;
                bytes[8] = (byte) 15987;
                bytes[9] = (byte) 115;
                bytes[10] = (byte) 151987831;
                bytes[11] = (byte) 67324015;
                bytes[12] = (byte) 114284658;
                this.size = 1502832722;
                // The last entry repeats the byte at index 2.
                bytes[13] = bytes[2];
                return new String(bytes);
            case 8:
                bytes = new byte[9];
                bytes[0] = (byte) 1907;
                bytes[1] = (byte) 357;
                bytes[2] = (byte) 28018;
                bytes[3] = (byte) 118;
                bytes[4] = (byte) 179569001;
                bytes[5] = (byte) 375651;
                bytes[6] = (byte) 1132389;
                bytes[7] = (byte) 195187;
                this.size = 1769859051;
                bytes[8] = (byte) 3375;
                return new String(bytes);
        }
        // Types below 8 or above 29 land here, including the filter types 2 to 7.
        return super.toString();
    }

    /**
     * Used for type 26. Each entry is an unsigned right shift of an int constant, narrowed to its
     * low 8 bits by the byte cast. size is set to the same constant that supplies the last byte.
     */
    private String decodeText1() {
        byte[] bytes = new byte[7];
        bytes[0] = (byte) (-1312801803 >>> 23);
        bytes[1] = (byte) (62273121 >>> 4);
        bytes[2] = (byte) (-1372057142 >>> 6);
        bytes[3] = (byte) (1755081512 >>> 3);
        bytes[4] = (byte) (-1183994230 >>> 5);
        bytes[5] = (byte) (-1461831499 >>> 23);
        this.size = 1312865208;
        bytes[6] = (byte) (1312865208 >>> 21);
        return new String(bytes);
    }

    /**
     * Used for type 23; builds its bytes and assigns size the same way as decodeText1.
     */
    private String decodeText3() {
        byte[] bytes = new byte[9];
        bytes[0] = (byte) (-1576090621 >>> 13);
        bytes[1] = (byte) (-860369438 >>> 21);
        bytes[2] = (byte) (956538829 >>> 23);
        bytes[3] = (byte) (446276651 >>> 10);
        bytes[4] = (byte) (1489790654 >>> 8);
        bytes[5] = (byte) (-1824308279 >>> 3);
        bytes[6] = (byte) (-331755871 >>> 1);
        bytes[7] = (byte) (808747027 >>> 15);
        this.size = -957897965;
        bytes[8] = (byte) (-957897965 >>> 20);
        return new String(bytes);
    }

    /**
     * Used for type 25; builds its bytes and assigns size the same way as decodeText1.
     */
    private String decodeText5() {
        byte[] bytes = new byte[13];
        bytes[0] = (byte) (-679908644 >>> 20);
        bytes[1] = (byte) (1338973379 >>> 1);
        bytes[2] = (byte) (1301018846 >>> 21);
        bytes[3] = (byte) (-1237591936 >>> 23);
        bytes[4] = (byte) (1710143056 >>> 4);
        bytes[5] = (byte) (487129334 >>> 22);
        bytes[6] = (byte) (-1071208662 >>> 9);
        bytes[7] = (byte) (-1015366995 >>> 7);
        bytes[8] = (byte) (1043787083 >>> 15);
        bytes[9] = (byte) (-613755694 >>> 19);
        bytes[10] = (byte) (-686268340 >>> 14);
        bytes[11] = (byte) (-832859750 >>> 21);
        this.size = 1055231784;
        bytes[12] = (byte) (1055231784 >>> 5);
        return new String(bytes);
    }

    /**
     * Used for type 27; builds its bytes and assigns size the same way as decodeText1.
     */
    private String decodeText6() {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) (-1159542888 >>> 9);
        bytes[1] = (byte) (425551522 >>> 8);
        bytes[2] = (byte) (346323173 >>> 12);
        bytes[3] = (byte) (-1772285406 >>> 20);
        bytes[4] = (byte) (500824944 >>> 3);
        bytes[5] = (byte) (1965181130 >>> 1);
        bytes[6] = (byte) (925204164 >>> 20);
        bytes[7] = (byte) (-615970425 >>> 2);
        bytes[8] = (byte) (-48639672 >>> 10);
        bytes[9] = (byte) (-1956357773 >>> 6);
        bytes[10] = (byte) (2119390524 >>> 6);
        bytes[11] = (byte) (379288365 >>> 11);
        bytes[12] = (byte) (1916120797 >>> 10);
        bytes[13] = (byte) (-1438111338 >>> 2);
        this.size = 2104371595;
        bytes[14] = (byte) (2104371595 >>> 16);
        return new String(bytes);
    }

    /**
     * Used for type 29; builds its bytes and assigns size the same way as decodeText1.
     */
    private String decodeText8() {
        byte[] bytes = new byte[9];
        bytes[0] = (byte) (-2021397818 >>> 1);
        bytes[1] = (byte) (-963644988 >>> 20);
        bytes[2] = (byte) (-1329779422 >>> 23);
        bytes[3] = (byte) (48460509 >>> 1);
        bytes[4] = (byte) (1704890946 >>> 18);
        bytes[5] = (byte) (1555487434 >>> 1);
        bytes[6] = (byte) (-772469807 >>> 12);
        bytes[7] = (byte) (-517286999 >>> 9);
        this.size = 1890061171;
        bytes[8] = (byte) (1890061171 >>> 3);
        return new String(bytes);
    }

    /**
     * Used for type 28; builds its bytes and assigns size the same way as decodeText1.
     */
    private String decodeText7() {
        byte[] bytes = new byte[14];
        bytes[0] = (byte) (1925639105 >>> 17);
        bytes[1] = (byte) (1747392598 >>> 24);
        bytes[2] = (byte) (-1657748136 >>> 15);
        bytes[3] = (byte) (1846589460 >>> 24);
        bytes[4] = (byte) (-1277160693 >>> 23);
        bytes[5] = (byte) (-438936272 >>> 12);
        bytes[6] = (byte) (1695109178 >>> 8);
        bytes[7] = (byte) (-1031593595 >>> 2);
        bytes[8] = (byte) (-615277338 >>> 6);
        bytes[9] = (byte) (251956127 >>> 3);
        bytes[10] = (byte) (-824861214 >>> 6);
        bytes[11] = (byte) (2030480869 >>> 5);
        bytes[12] = (byte) (-611293303 >>> 19);
        this.size = 1639067403;
        bytes[13] = (byte) (1639067403 >>> 15);
        return new String(bytes);
    }

    /**
     * Used for type 22; builds its bytes and assigns size the same way as decodeText1.
     */
    private String decodeText2() {
        byte[] bytes = new byte[14];
        bytes[0] = (byte) (-1362354657 >>> 21);
        bytes[1] = (byte) (1633110319 >>> 24);
        bytes[2] = (byte) (-493823808 >>> 9);
        bytes[3] = (byte) (-1926656934 >>> 21);
        bytes[4] = (byte) (-55323067 >>> 4);
        bytes[5] = (byte) (1953259927 >>> 8);
        bytes[6] = (byte) (-1288902550 >>> 9);
        bytes[7] = (byte) (-107653253 >>> 18);
        bytes[8] = (byte) (1219565376 >>> 10);
        bytes[9] = (byte) (-86289987 >>> 14);
        bytes[10] = (byte) (1177444764 >>> 8);
        bytes[11] = (byte) (-1256501679 >>> 11);
        bytes[12] = (byte) (375075730 >>> 14);
        this.size = -2087115852;
        bytes[13] = (byte) (-2087115852 >>> 15);
        return new String(bytes);
    }

    /**
     * Used for type 24; builds its bytes and assigns size the same way as decodeText1.
     */
    private String decodeText4() {
        byte[] bytes = new byte[17];
        bytes[0] = (byte) (1981919299 >>> 24);
        bytes[1] = (byte) (748185909 >>> 14);
        bytes[2] = (byte) (455810153 >>> 22);
        bytes[3] = (byte) (-979013390 >>> 18);
        bytes[4] = (byte) (-194720433 >>> 16);
        bytes[5] = (byte) (247622204 >>> 17);
        bytes[6] = (byte) (700058642 >>> 15);
        bytes[7] = (byte) (-751095100 >>> 7);
        bytes[8] = (byte) (-1470972982 >>> 23);
        bytes[9] = (byte) (-1105427349 >>> 14);
        bytes[10] = (byte) (250441543 >>> 8);
        bytes[11] = (byte) (1614188056 >>> 15);
        bytes[12] = (byte) (-1005355012 >>> 11);
        bytes[13] = (byte) (1757253578 >>> 10);
        bytes[14] = (byte) (1878143803 >>> 24);
        bytes[15] = (byte) (-644822416 >>> 18);
        this.size = -2041281886;
        bytes[16] = (byte) (-2041281886 >>> 20);
        return new String(bytes);
    }
}
