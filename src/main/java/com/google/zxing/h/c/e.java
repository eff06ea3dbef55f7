package com.google.zxing.h.c;

import com.google.zxing.qrcode.encoder.ByteMatrix;

// Mask penalty rules and mask pattern evaluation
final class e {
    private static final int a = 3;
    private static final int b = 3;
    private static final int c = 40;
    private static final int d = 10;

    /**
     * Holds only static helpers; never instantiated.
     */
    private e() {
    }

    // Run penalty over rows plus run penalty over columns
    static int a(ByteMatrix matrix) {
        return a(matrix, true) + a(matrix, false);
    }

    // Penalty for every 2x2 block of cells with the same value
    static int b(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        // Loops stop one short of the edge so y + 1 and x + 1 stay in range; overlapping blocks
        // each count, so a uniform 3x2 area scores 2 blocks, 6 points.
        for (int y = 0; y < height - 1; y++) {
            int x = 0;
            while (x < width - 1) {
                byte value = array[y][x];
                if (value == array[y][x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    penalty++;
                }
                x++;
            }
        }
        return penalty * 3;
    }

    // Penalty for 1:1:3:1:1 patterns with four light cells on either side, horizontally and vertically
    static int c(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] row = array[y];
                // x + 6 < width keeps the seven-cell pattern inside the row; the light check may
                // run past either edge, where missing cells count as light.
                if (x + 6 < width && row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1 && row[x + 4] == 1 && row[x + 5] == 0 && row[x + 6] == 1 && (a(row, x - 4, x) || a(row, x + 7, x + 11))) {
                    penalty++;
                }
                // Same test down column x, so one position can score once per direction.
                if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 && (a(array, x, y - 4, y) || a(array, x, y + 7, y + 11))) {
                    penalty++;
                }
            }
        }
        return penalty * 40;
    }

    // True if no cell of the row in [from, to) is dark; indices outside the row are ignored
    private static boolean a(byte[] row, int from, int to) {
        // Out-of-range positions are skipped, so a range entirely outside the row returns true.
        while (from < to) {
            if (from >= 0 && from < row.length && row[from] == 1) {
                return false;
            }
            from++;
        }
        return true;
    }

    // True if no cell of the column in rows [from, to) is dark; indices outside the matrix are ignored
    private static boolean a(byte[][] array, int column, int from, int to) {
        while (from < to) {
            if (from >= 0 && from < array.length && array[from][column] == 1) {
                return false;
            }
            from++;
        }
        return true;
    }

    // Penalty for the deviation of the dark cell ratio from 50%, in steps of 5%
    static int d(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCells = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = array[y];
            for (int x = 0; x < width; x++) {
                if (row[x] == 1) {
                    darkCells++;
                }
            }
        }
        int totalCells = matrix.getHeight() * matrix.getWidth();
        // Integer division truncates to whole 5% steps: 441 cells with 250 dark gives |500 - 441|
        // * 10 / 441 = 1, times 10 = 10. An empty matrix divides by zero and throws
        // ArithmeticException.
        return (Math.abs((darkCells * 2) - totalCells) * 10) / totalCells * 10;
    }

    // True if the mask pattern flips the cell at (x, y)
    static boolean a(int maskPattern, int x, int y) {
        int intermediate;
        switch (maskPattern) {
            case 0:
                intermediate = (y + x) & 1;
                break;
            case 1:
                intermediate = y & 1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = ((y / 2) + (x / 3)) & 1;
                break;
            case 5:
                // Zero only when y * x is divisible by 6, e.g. x = 2, y = 3.
                intermediate = (y * x) % 3 + ((y * x) & 1);
                break;
            case 6:
                intermediate = (((y * x) & 1) + ((y * x) % 3)) & 1;
                break;
            case 7:
                intermediate = (((y * x) % 3) + ((y + x) & 1)) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        // Example: pattern 2 flips every cell whose x is a multiple of 3.
        return intermediate == 0;
    }

    // Penalty for runs of five or more equal cells, over rows or over columns
    private static int a(ByteMatrix matrix, boolean horizontal) {
        // Horizontal walks rows of length getWidth(); vertical walks columns of length getHeight().
        int outerLength = horizontal ? matrix.getHeight() : matrix.getWidth();
        byte[][] array = matrix.getArray();
        int innerLength = horizontal ? matrix.getWidth() : matrix.getHeight();
        int penalty = 0;
        for (int outer = 0; outer < outerLength; outer++) {
            int runLength = 0;
            // -1 makes the first cell start a new run, as long as no cell holds -1.
            byte previous = -1;
            for (int inner = 0; inner < innerLength; inner++) {
                byte cell = horizontal ? array[outer][inner] : array[inner][outer];
                if (cell == previous) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        // A run of 5 scores 3 and each extra cell adds 1, so a run of 7 scores 5.
                        penalty += (runLength - 5) + 3;
                    }
                    previous = cell;
                    runLength = 1;
                }
            }
            // Scores the run that reaches the end of the line, which the else branch never sees.
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3;
            }
        }
        return penalty;
    }
}
