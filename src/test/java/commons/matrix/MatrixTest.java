/*
 * Checks the in-memory byte, long and double matrices against values worked out by hand from small
 * inputs: arithmetic, statistics, correlations and bootstrap sampling. Several tests chain calls
 * on one matrix, so the order matters. In-place add and subtract must cancel before later
 * assertions run. Adding a constant, scaling, transposing and cloning must leave the source
 * untouched for the statistics that follow. The last tests fix the results for mismatched shapes,
 * the layout of the n-highest correlation tables and the descending QuickSort that carries an
 * index array along.
 */
package commons.matrix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import commons.QuickSort;

import org.junit.jupiter.api.Test;

class MatrixTest {
    /**
     * Absolute tolerance for the floating-point results; the overflow check in the long test uses
     * 1.0 instead, because its norms are near 5e9.
     */
    private static final double EPS = 1e-9;

    @Test
    void byteMatrixOperations() {
        final MemoryByteMatrix m = new MemoryByteMatrix(new byte[][] {{1, 2}, {3, 4}});
        final MemoryByteMatrix ones = new MemoryByteMatrix(new byte[][] {{1, 1}, {1, 1}});
        // add works in place: {{1,2},{3,4}} plus ones gives row 0 {2,3}, and the subtract below
        // brings back {{1,2},{3,4}}, which every later assertion assumes.
        m.add(ones);
        assertArrayEquals(new byte[] {2, 3}, m.getRow(0));
        m.subtract(ones);
        // addConstToValues returns a new matrix, so 4+1=5 appears only in the result and m still
        // holds 4 at (1,1).
        assertEquals(5, m.addConstToValues((byte) 1).getEntryValue(1, 1));
        assertEquals(4, m.getEntryValue(1, 1));
        // Row 0 of {{1,2},{3,4}} times all-ones is 1+2=3 in each column, and row 1 is 3+4=7.
        assertArrayEquals(new byte[][] {{3, 3}, {7, 7}}, m.multiply(ones).getData());
        assertArrayEquals(new byte[][] {{1, 3}, {2, 4}}, m.transpose().getData());

        // m is still {{1,2},{3,4}} because transpose returns a copy: the mean is 10/4=2.5 and
        // column 0 {1,3} averages 2, where a transposed m would give 1.5.
        assertEquals(2.5, m.getMeanValue(), EPS);
        assertEquals(2.0, m.getColMeanValue(0), EPS);
        assertEquals(Math.sqrt(30), m.getNormValue(), EPS);
        // Population variance: deviations of ±0.5 and ±1.5 from 2.5 square to a sum of 5, which is
        // divided by 4 entries, not 3.
        assertEquals(Math.sqrt(1.25), m.getStdDevValue(), EPS);
        // The differences from ones are 0, 1, 2 and 3, giving a mean absolute difference of 6/4
        // and a mean square of 14/4.
        assertEquals(1.5, m.getMeanAbsoluteDiff(ones), EPS);
        assertEquals(Math.sqrt(3.5), m.getRootMeanSquareDiff(ones), EPS);
        assertEquals(1.0, m.row2RowPearsonCorrelation(0, 1), EPS);
        // Columns {1,3} and {2,4} have dot product 2+12=14, divided by the norms
        // sqrt(10)·sqrt(20).
        assertEquals(14 / Math.sqrt(200), m.col2ColAngleCosine(0, 1), EPS);
        // The sample's weights sum to the entry count, 4 for a 2×2 matrix with unit weights.
        assertEquals(4.0, m.getBootstrapSample().getSumWeight(), EPS);

        // The random fill draws from a closed range, so both bounds, -2 and 2, are allowed values.
        final MemoryByteMatrix random = new MemoryByteMatrix(3, 3, (byte) -2, (byte) 2);
        for (final byte[] row : random.getData())
            for (final byte value : row) assertTrue(value >= -2 && value <= 2);
    }

    @Test
    void longMatrixOperations() {
        final MemoryLongMatrix m = new MemoryLongMatrix(new long[][] {{1, 2, 3}, {3, 2, 1}});
        final MemoryLongMatrix ones = new MemoryLongMatrix(new long[][] {{1, 1, 1}, {1, 1, 1}});
        m.add(ones);
        m.subtract(ones);
        // Multiplying by a 3×1 column of ones sums each row: 1+2+3 and 3+2+1.
        assertArrayEquals(new long[][] {{6}, {6}}, m.multiply(new MemoryLongMatrix(new long[][] {{1}, {1}, {1}})).getData());
        assertArrayEquals(new long[][] {{1, 3}, {2, 2}, {3, 1}}, m.transpose().getData());
        // multiplyValuesByConstant returns a new matrix; the check on m at (0,2) afterwards
        // confirms that m keeps 3.
        final MemoryLongMatrix negated = m.multiplyValuesByConstant(-1L);
        assertEquals(-3, negated.getEntryValue(0, 2));
        assertEquals(3, negated.getAbsValues().getEntryValue(0, 2));
        assertEquals(3, m.getEntryValue(0, 2));

        assertEquals(2.0, m.getMeanValue(), EPS);
        assertEquals(2.0, m.getRowMeanValue(1), EPS);
        // The squares sum to about 2.9e19, above Long.MAX_VALUE (about 9.2e18), so the norm and
        // the root-mean-square difference only match if that sum is not accumulated in long. The
        // expected value assumes new MemoryLongMatrix(2, 3) holds zeros.
        final MemoryLongMatrix big = new MemoryLongMatrix(new long[][] {{3_000_000_000L, -2_000_000_000L, 5}, {4_000_000_000L, 7, -1}});
        assertEquals(Math.sqrt(29e18 + 74), big.getNormValue(), 1.0);
        assertEquals(Math.sqrt((29e18 + 74) / 6), big.getRootMeanSquareDiff(new MemoryLongMatrix(2, 3)), 1.0);
        // Deviations from the mean 2 are -1, 0, 1, 1, 0 and -1, whose squares sum to 4 over 6
        // entries.
        assertEquals(Math.sqrt(4.0 / 6), m.getStdDevValue(), EPS);
        assertEquals(-1.0, m.row2RowPearsonCorrelation(0, 1), EPS);
        assertArrayEquals(new double[] {1.0, -1.0}, m.row2AllRowsPearsonCorrelation(0), EPS);
        // Rows {1,2,3} and {3,2,1} have dot product 3+4+3=10, and both norms are sqrt(14).
        assertEquals(10 / 14.0, m.row2RowAngleCosine(0, 1), EPS);
        assertEquals(1.0, m.col2ColPearsonCorrelation(0, 0), EPS);

        m.setAllWeightsToConst(2.0);
        // Six entries at weight 2 sum to 12, yet the bootstrap sample sums to 6, the entry count,
        // not the source weights.
        assertEquals(12.0, m.getSumWeight(), EPS);
        assertEquals(6.0, m.getBootstrapSample().getSumWeight(), EPS);

        final MemoryLongMatrix random = new MemoryLongMatrix(4, 4, 5L, 6L);
        for (final long[] row : random.getData())
            for (final long value : row) assertTrue(value == 5L || value == 6L);
    }

    @Test
    void doubleMatrixOperations() {
        final MemoryDoubleMatrix m = new MemoryDoubleMatrix(new double[][] {{1, 2}, {3, 5}}, new double[][] {{1, 1}, {1, 1}});
        final MemoryDoubleMatrix copy = m.cloneMemoryMatrixDouble();
        // copy is independent of m: scaling it in place to {{2,4},{6,10}} leaves m at
        // {{1,2},{3,5}}, so m plus copy gives row 1 as {3+6, 5+10}.
        copy.multiplyValuesByConstInPlace(2);
        m.add(copy);
        assertArrayEquals(new double[] {9, 15}, m.getRow(1), EPS);
        m.subtract(copy);
        // Row 0 is 1·2+2·6=14 and 1·4+2·10=24; row 1 is 3·2+5·6=36 and 3·4+5·10=62.
        assertArrayEquals(new double[][] {{14, 24}, {36, 62}}, m.multiply(copy).getData());
        assertArrayEquals(new double[][] {{1, 3}, {2, 5}}, m.transpose(true).getData());

        // transpose(true) also leaves m unchanged: column 1 is still {2,5}, mean 3.5, rather than
        // {3,5}.
        assertEquals(2.75, m.getMeanValue(), EPS);
        assertEquals(3.5, m.getColMeanValue(1), EPS);
        assertEquals(Math.sqrt(39), m.getNormValue(), EPS);
        // |1-2|+|2-4|+|3-6|+|5-10| = 11, divided by 4 entries.
        assertEquals(2.75, m.getMeanAbsoluteDiff(copy), EPS);
        // Columns of two entries always correlate at ±1; {1,3} and {2,5} both rise, so the result
        // is 1.
        assertEquals(1.0, m.col2ColPearsonCorrelation(0, 1), EPS);
        assertArrayEquals(new double[] {1.0, 13 / Math.sqrt(5 * 34)}, m.row2AllRowsAngleCosine(0), EPS);

        m.setEntryWeight(0, 0, 3.0);
        // Entry (0,0) now weighs 3 and the other three weigh 1, summing to 6, while the bootstrap
        // sample still sums to the four entries.
        assertEquals(6.0, m.getSumWeight(), EPS);
        assertEquals(4.0, m.getBootstrapSample().getSumWeight(), EPS);
    }

    @Test
    void weightedCosineAndPearsonFollowTheFormulas() {
        final double[][] data = {{1, 2, 3}, {2, 1, 4}};
        final MemoryDoubleMatrix unit = new MemoryDoubleMatrix(data, new double[][] {{1, 1, 1}, {1, 1, 1}});
        // Unit weights reduce to the plain cosine: dot product 2+2+12=16, squared norms 14 and 21.
        assertEquals(16 / Math.sqrt(14 * 21), unit.row2RowAngleCosine(0, 1), EPS);
        // means 2 and 7/3: deviations {-1, 0, 1} and {-1/3, -4/3, 5/3}
        assertEquals(2 / Math.sqrt(2 * 42 / 9.0), unit.row2RowPearsonCorrelation(0, 1), EPS);

        // w = {1*1, 2*1, 1*2}
        final MemoryDoubleMatrix uneven = new MemoryDoubleMatrix(data, new double[][] {{1, 2, 1}, {1, 1, 2}});
        // Each column uses the product of the two rows' weights, {1,2,2}: the dot product is
        // 1·2+2·2·1+2·3·4=30, and the squared norms are 1+2·4+2·9=27 and 4+2·1+2·16=38.
        assertEquals(30 / Math.sqrt(27 * 38), uneven.row2RowAngleCosine(0, 1), EPS);
        // The means stay unweighted (2 and 7/3) while the products are weighted: covariance
        // 1/3+0+2·5/3=11/3, variances 1+2·1=3 and (1+2·16+2·25)/9=83/9. Weighted means would give
        // a covariance of 3.6 instead.
        assertEquals((11 / 3.0) / Math.sqrt(3 * 83 / 9.0), uneven.row2RowPearsonCorrelation(0, 1), EPS);
    }

    @Test
    void mismatchedSizesGiveTheirMarkers() {
        final MemoryByteMatrix bytes = new MemoryByteMatrix(2, 2);
        // The byte version reports a shape mismatch or a null argument as Double.MIN_NORMAL, where
        // the long version below uses -1.0. A 2×2 times a 3×2 has inner sizes 2 and 3, so multiply
        // gives null.
        assertEquals(Double.MIN_NORMAL, bytes.getMeanAbsoluteDiff(new MemoryByteMatrix(2, 3)));
        assertEquals(Double.MIN_NORMAL, bytes.getMeanAbsoluteDiff(null));
        assertNull(bytes.multiply(new MemoryByteMatrix(3, 2)));

        final MemoryLongMatrix longs = new MemoryLongMatrix(2, 2);
        assertEquals(-1.0, longs.getRootMeanSquareDiff(null));
        assertEquals(-1.0, longs.getRootMeanSquareDiff(new MemoryLongMatrix(2, 3)));
        assertNull(longs.multiply(null));

        final MemoryDoubleMatrix doubles = new MemoryDoubleMatrix(new double[][] {{1, 2}});
        // Adding a 2×1 matrix to a 1×2 one leaves the target unchanged instead of failing.
        doubles.add(new MemoryDoubleMatrix(new double[][] {{1}, {2}}));
        assertArrayEquals(new double[] {1, 2}, doubles.getRow(0));
        assertNull(doubles.multiply(new MemoryDoubleMatrix(new double[][] {{1, 2}})));
    }

    @Test
    void nHighestFillExactlyTheRowsOfTheHighestCorrelations() {
        // Row 0 correlates 1 with itself, -1 with row 1, 0.5 with row 3, and about 0.993 with row
        // 2 (covariance 5 over sqrt(2·114/9)), so rows 0 and 2 are the two highest.
        final double[][] data = {{1, 2, 3}, {4, 3, 2}, {2, 4, 7}, {1, 3, 2}};
        final double[][] weights = new double[4][3];
        for (final double[] row : weights) java.util.Arrays.fill(row, 1.0);
        final MemoryDoubleMatrix m = new MemoryDoubleMatrix(data, weights);
        final double[] correlations = m.row2AllRowsPearsonCorrelation(0);

        // Both tables are expected to be identical for these arguments. Each has one row per
        // matrix row, holding the correlation and the entry in column 2 minus that row's mean.
        // Rows outside the top n stay at zero.
        for (final double[][] top : new double[][][] {
                m.getNHighestRow2AllRowsPearsonCorrelationOnColj(0, 2, 2),
                m.getNHighestCol2AllColsPearsonCorrelationOnRowj(0, 2, 2)}) {
            assertArrayEquals(new double[] {1.0, 3 - 2}, top[0], EPS);
            assertArrayEquals(new double[] {correlations[2], 7 - 13 / 3.0}, top[2], EPS);
            assertArrayEquals(new double[] {0, 0}, top[1]);
            assertArrayEquals(new double[] {0, 0}, top[3]);
        }

        final double[] values = {0.2, 0.9, -1, 0.5};
        final int[] index = {0, 1, 2, 3};
        // quicksort orders values in descending order and applies the same moves to index, so
        // index ends up listing the starting positions in sorted order.
        QuickSort.quicksort(values, index);
        assertArrayEquals(new double[] {0.9, 0.5, 0.2, -1}, values);
        assertArrayEquals(new int[] {1, 3, 0, 2}, index);
    }
}
