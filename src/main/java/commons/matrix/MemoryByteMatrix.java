package commons.matrix;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>MemoryByteMatrix</code> class represents a byte based matrix which is
 * held in memory as a two-dimensional array.
 *
 * <p>
 * This class does not provide thread safety. The operations performed on the
 * matrix are not atomic and does not gauruntees visibility.
 */
public class MemoryByteMatrix extends ByteMatrix<MemoryByteMatrix> {

    private final static Log logger = LogFactory.getLog(MemoryByteMatrix.class);

    /**
     * Every row is expected to hold numOfCols values. This stays null when the matrix is built
     * from a null or empty array.
     */
    private byte[][] data;      // byte based two-dimensional array of the matrix values
    /**
     * Kept the same shape as data; every weight access goes through WeightsUtil.
     */
    private double[][] weight;   // weight double based two-dimensional array of the matrix weights


    /**
     * Creates a memory byte matrix from the given two-dimensional array of
     * entry values. The given array is used directly as the matrix data.
     * <p>
     * The constructed matrix gets the weight 1 for all the entries.
     *
     * @param data
     *            A two dimensional array of the entries values.
     */
    public MemoryByteMatrix(byte[][] data) {
        super();

        // A null array leaves data, weight and the sizes as the superclass constructor set them.
        if (data == null) {
            return;
        }

        this.numOfRows = data.length;

        // An empty outer array gives a zero-row matrix whose data and weight stay null.
        if (numOfRows <= 0) {
            numOfRows = 0;
            return;
        }

        // The column count comes from row 0 only, so every row must be at least that long; a
        // ragged array is not detected here.
        this.numOfCols = data[0].length;
        this.numOfEntries = numOfRows * numOfCols;
        // The caller's array is kept, not copied, so later writes through either reference are
        // seen by both.
        this.data = data;
        weight = new double[numOfRows][numOfCols];
        // Weights start at 1.0 so that every entry counts equally until weights are given.
        setAllWeightsToConst(1.0);
    }

    /**
     * Creates a memory byte matrix from the given two-dimensional arrays of
     * entry values and weights.
     *
     * @param data
     *            A two dimensional array representation of the data
     *            values.
     * @param weight
     *            A two dimensional array representation of the data
     *            weights.
     */
    public MemoryByteMatrix(byte[][] data, double[][] weight) {
        // Runs the single-array constructor first, so the weights are already all 1.0 when the
        // check below fails.
        this(data);

        // in case that data matrix is valid set and the two matrices have the same dimension
        // sets the weight matrix else keep the existing weight.
        if (WeightsUtil.isSameDimension(data, weight)) {
            // The given weight array is shared with the caller, not copied.
            this.weight = weight;
        }
    }

    /**
     * Creates a new empty memory byte matrix with no given values or weights.
     *
     * @param numOfRows
     *            The number of rows in the matrix.
     * @param numOfCols
     *            The number of columns in the matrix.
     */
    public MemoryByteMatrix(int numOfRows, int numOfCols) {
        super(numOfRows, numOfCols);
        data = new byte[numOfRows][numOfCols];
        weight = new double[numOfRows][numOfCols];
        setAllCellsToConst(data, (byte) 0);
        setAllWeightsToConst(1.0);
    }

    /**
     * Creates a new memory byte matrix with the given number of rows and
     * columns, and assigning randomized entry values bounded by the given
     * minimum and maximum values.
     *
     * @param numOfRows
     *            The number of rows in the matrix.
     * @param numOfCols
     *            The number of columns in the matrix.
     * @param minVal
     *            The lower boundary of the random values.
     * @param maxVal
     *            The upper boundary of the random values.
     */
    public MemoryByteMatrix(int numOfRows, int numOfCols, byte minVal, byte maxVal) {
        // Create new matrix with the given dimensions
        this(numOfRows, numOfCols);

        // Iterates over all the rows and columns of the matrix and assigns
        // randomized value to each field.
        for (int row = 0; row < this.numOfRows; row++) {
            for (int col = 0; col < this.numOfCols; col++) {
                // setRandomValue is called once per cell; the weights stay at 1.0 from the
                // delegated constructor.
                data[row][col] = setRandomValue(minVal, maxVal);
            }
        }
    }

    /**
     * Adds the given matrix entries to this matrix entries. The adding process
     * is element by element. The entry value of this matrix is changed.
     *
     * @param otherMatrix
     *            The matrix that it's entries will be added to this matrix
     *            entries.
     */
    @Override
    public void add(MemoryByteMatrix otherMatrix) {

        // verify that both matrices have the same dimensions
        if (canUseBasicMethods(otherMatrix)) {

            // iterates over all the cells of the matrix and adds the cell value
            // of the other matrix to the cell in this matrix
            for (int i = 0; i < this.numOfRows; i++) {
                for (int j = 0; j < this.numOfCols; j++) {
                    // Compound assignment narrows the int sum back to byte, so results wrap: 100 +
                    // 100 stores -56.
                    this.data[i][j] += otherMatrix.data[i][j];
                }
            }
        } else {
            // A size mismatch only logs. This matrix is left unchanged and no exception is thrown.
            MemoryByteMatrix.logger.warn("Matrices must be in the same size in order to use add method");
        }
    }

    /**
     * Returns a new multi-dimensional matrix in which each value is the result of
     * the addition of the original corresponding value and the given constant.
     *
     * @param constVal A constant value
     * @return The array of the values after the operation is performed
     */
    @Override
    public MemoryByteMatrix addConstToValues(byte constVal) {
        // Works on a copy so this matrix is untouched. When data is null the copy is null, and the
        // next line throws NullPointerException.
        MemoryByteMatrix memoryByteMatrix = cloneMemoryMatrixByte();
        memoryByteMatrix.addConstToValuesInplace(constVal);
        return memoryByteMatrix;
    }

    /**
     * The data values of this matrix become the result of the addition of the
     * original corresponding value and the given constant.
     *
     * @param constVal A constant value that will be added to each entry.
     */
    @Override
    public void addConstToValuesInplace(byte constVal) {

        // iterates over all the cells of the matrix and adds the constant value
        // to each cell
        for (int i = 0; i < this.numOfRows; i++) {
            for (int j = 0; j < this.numOfCols; j++) {
                // Wraps like add: 120 + 10 stores -126.
                this.data[i][j] += constVal;
            }
        }
    }

    /**
     * Returns clone memory matrix object of the current matrix values and weights.
     *
     * @return The cloned memory matrix object
     */
    public MemoryByteMatrix cloneMemoryMatrixByte() {
        // A matrix built from a null or empty array has null data and cannot be cloned.
        if (data == null) {
            MemoryByteMatrix.logger.warn("The Data of the matrix is null, can't perform clone");
            return null;
        }
        // Each row is copied over numOfCols elements, giving a deep copy that shares no row with
        // this matrix.
        byte[][] cloneData = new byte[numOfRows][numOfCols];
        double[][] cloneWeight = null;
        if (weight != null) {
            cloneWeight = new double[numOfRows][numOfCols];

            for (int i = 0; i < numOfRows; ++i) {
                System.arraycopy(data[i], 0, cloneData[i], 0, numOfCols);
                System.arraycopy(weight[i], 0, cloneWeight[i], 0, numOfCols);
            }
        } else {
            for (int i = 0; i < numOfRows; ++i) {
                System.arraycopy(data[i], 0, cloneData[i], 0, numOfCols);
            }
        }
        // The constructor has already set the weights to 1.0 when cloneWeight is null; what stays
        // then depends on how WeightsUtil.isSameDimension treats a null array.
        return new MemoryByteMatrix(cloneData, cloneWeight);
    }

    /**
     * Returns an array representing all the cosine values of the angle between the
     * given column to all the columns of the current matrix.
     *
     * @param col An index of a column in the array
     * @return The array of the angle cosine values
     */
    @Override
    public double[] col2AllColsAngleCosine(int col) {
        // Slot col compares the column with itself. getCol builds a new array on every pass.
        double[] angleCos = new double[numOfCols];

        byte[] colValuesA = getCol(col);
        double[] colWeightsA = getColOfWeights(col);

        for (int i = 0; i < numOfCols; i++) {
            byte[] colValuesB = getCol(i);
            double[] colWeightsB = getColOfWeights(i);

            angleCos[i] = angleCosineSingle(colValuesA, colValuesB,
                    colWeightsA, colWeightsB);
        }
        return angleCos;
    }

    /**
     * Returns an array representing all the Pearson values of the angle between the
     * given column to all the columns of the current matrix.
     *
     * @param col An index of a column in the array
     * @return The array of the Pearson correlation values
     */
    @Override
    public double[] col2AllColsPearsonCorrelation(int col) {
        double[] pearson = new double[numOfCols];

        byte[] colValuesA = getCol(col);
        double[] colWeightsA = getColOfWeights(col);
        // Column A's mean is computed once outside the loop; only column B's mean changes per
        // pass.
        double colMeanA = arrayMeanValue(colValuesA);

        for (int i = 0; i < numOfCols; i++) {
            byte[] colValuesB = getCol(i);
            double[] colWeightsB = getColOfWeights(i);
            double colMeanB = arrayMeanValue(colValuesB);

            pearson[i] = pearsonSingle(colValuesA, colValuesB, colWeightsA, colWeightsB, colMeanA, colMeanB);
        }
        return pearson;
    }

    /**
     * Returns the cosine value of the angle between two columns.
     *
     * @param colA An index of the first column
     * @param colB An index of the second column
     * @return The cosine value of the angle between the columns
     */
    @Override
    public double col2ColAngleCosine(int colA, int colB) {

        byte[] colValuesA = getCol(colA);
        byte[] colValuesB = getCol(colB);

        double[] colWeightsA = getColOfWeights(colA);
        double[] colWeightsB = getColOfWeights(colB);
        return angleCosineSingle(colValuesA, colValuesB, colWeightsA, colWeightsB);
    }

    /**
     * Returns the Pearson correlation value of the between the two given columns.
     *
     * @param colA An index of the first column
     * @param colB An index of the second column
     * @return The Pearson correlation value between the columns values
     */
    @Override
    public double col2ColPearsonCorrelation(int colA, int colB) {
        byte[] colValuesA = getCol(colA);
        byte[] colValuesB = getCol(colB);

        double[] colWeightsA = getColOfWeights(colA);
        double[] colWeightsB = getColOfWeights(colB);
        double colMeanA = arrayMeanValue(colValuesA);
        double colMeanB = arrayMeanValue(colValuesB);

        return pearsonSingle(colValuesA, colValuesB, colWeightsA, colWeightsB, colMeanA, colMeanB);
    }

    /**
     * Returns a new matrix with the same dimensions but containing the entries
     * values in their absolute value.
     *
     * @return New matrix object with the current entries absolute values
     */
    @Override
    public MemoryByteMatrix getAbsValues() {
        byte[][] absData = new byte[numOfRows][numOfCols];

        for (int i = 0; i < numOfRows; i++) {
            for (int j = 0; j < numOfCols; j++) {
                absData[i][j] = (byte) ((data[i][j] >= 0) ? data[i][j] : -data[i][j]);
            }
        }
        // The result's weights are reset to 1.0 by the single-array constructor, not copied from
        // this matrix.
        return new MemoryByteMatrix(absData);
    }

    /**
     * Returns the column values specified by the given column index.
     *
     * @param colIndex
     *            The index of the desired column.
     * @return A one dimensional array of the values of the given column.
     */
    @Override
    public byte[] getCol(int colIndex) {
        // Returns a fresh copy, unlike getRow, so writes to it do not reach the matrix.
        byte[] colValues = new byte[numOfRows];

        for (int i = 0; i < numOfRows; i++) {
            // When the matrix has rows, an out-of-range colIndex throws
            // ArrayIndexOutOfBoundsException rather than returning null as getRow does.
            colValues[i] = data[i][colIndex];
        }
        return colValues;
    }

    /**
     * Returns the column weights specified by the given column index.
     *
     * @param colIndex
     *            The index of the desired column.
     * @return A one dimensional array of the weights of the given column.
     */
    @Override
    public double[] getColOfWeights(int colIndex) {
        return WeightsUtil.getCol(weight, colIndex);
    }

    /**
     * Returns the data two-dimensional array of the matrix entries values.
     *
     * @return two dimensional array of the matrix entries values.
     */
    public byte[][] getData() {
        // Returns the live array, so changes made through it alter this matrix.
        return data;
    }

    /**
     * Not supported by this matrix; always throws
     * <code>UnsupportedOperationException</code>.
     */
    @Override
    public byte[] getEntriesValues() {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported by this matrix; always throws
     * <code>UnsupportedOperationException</code>.
     */
    @Override
    public MemoryByteMatrix getEntriesWithValueAboveThresh(byte thresh) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported by this matrix; always throws
     * <code>UnsupportedOperationException</code>.
     */
    public MemoryByteMatrix getEntriesWithValueAboveThresh(double thresh) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the entry value specified by the given location in the matrix.
     *
     * @param rowIndex
     *            The row index of the entry
     * @param colIndex
     *            The col index of the entry
     * @return the value of the entry
     */
    @Override
    public byte getEntryValue(int rowIndex, int colIndex) {
        return data[rowIndex][colIndex];
    }

    /**
     * Returns the entry weight specified by the given location in the matrix.
     *
     * @param rowIndex
     *            The row index of the entry
     * @param colIndex
     *            The col index of the entry
     * @return the weight of the entry
     */
    @Override
    public double getEntryWeight(int rowIndex, int colIndex) {
        return WeightsUtil.getEntry(weight, rowIndex, colIndex);
    }

    /**
     * Returns the mean absolute diff between this matrix to another given matrix.
     *
     * @param otherMatrix
     *            Another matrix to compare to
     * @return The mean absolute difference between the matrices
     */
    @Override
    public double getMeanAbsoluteDiff(MemoryByteMatrix otherMatrix) {
        double meanAbsDiff = 0;
        if (canUseBasicMethods(otherMatrix)) {
            double sumAbsDiff = 0;
            for (int row = 0; row < numOfRows; row++) {
                for (int col = 0; col < numOfCols; col++) {
                    // The subtraction happens in int before widening, so it does not wrap: 100 -
                    // (-100) gives 200.
                    double diff = data[row][col] - otherMatrix.data[row][col];
                    sumAbsDiff += (diff < 0) ? -diff : diff;
                }
            }
            meanAbsDiff = sumAbsDiff / numOfEntries;
        } else {
            MemoryByteMatrix.logger
                    .warn("Matrices must be in the same size in order to use getMeanAbsoluteDiff method");
            // On a size mismatch the result is Double.MIN_NORMAL, the smallest positive normal
            // double, rather than zero or an exception.
            meanAbsDiff = Double.MIN_NORMAL;
        }
        return meanAbsDiff;
    }

    /**
     * Returns the mean value of the values in the matrix.
     *
     * @return The mean value of the values in the matrix
     */
    @Override
    public double getMeanValue() {
        // Summing in a long avoids the wrap that byte or int accumulation would hit on large
        // matrices.
        long sumValues = 0;
        for (int row = 0; row < numOfRows; row++) {
            for (int col = 0; col < numOfCols; col++) {
                sumValues += data[row][col];
            }
        }
        // With zero entries this is 0 / 0.0, which gives NaN.
        return sumValues / (double) numOfEntries;
    }

    /**
     * Returns the matrix norm value, that is the square root of the sum of
     * each entry value squared.
     *
     * @return The matrix norm value
     */
    @Override
    public double getNormValue() {
        double sumPowAll = 0;
        for (int row = 0; row < numOfRows; row++) {
            for (int col = 0; col < numOfCols; col++) {
                // The byte is promoted before squaring, so -128 contributes 16384 with no wrap.
                sumPowAll += Math.pow(data[row][col], 2);
            }
        }
        return Math.sqrt(sumPowAll);
    }

    /**
     * Returns the root mean square diff between this matrix to another given matrix.
     *
     * @param otherMatrix
     *            Another matrix to compare to
     * @return The root mean square difference between the matrices
     */
    @Override
    public double getRootMeanSquareDiff(MemoryByteMatrix otherMatrix) {
        // A null or differently sized matrix gives -1, a value a root mean square, being
        // non-negative, can never take.
        if (otherMatrix == null || numOfRows != otherMatrix.numOfRows
                || numOfCols != otherMatrix.numOfCols) {
            MemoryByteMatrix.logger
                    .error("Matrices must be in the same size in order to compute getRootMeanSquareDiff");
            return -1;
        }
        double sumPow = 0;
        for (int row = 0; row < numOfRows; row++) {
            for (int col = 0; col < numOfCols; col++) {
                // The difference is an int: 127 - (-128) is 255, which squares to 65025.
                sumPow += Math.pow((data[row][col] - otherMatrix.data[row][col]), 2);
            }
        }
        return Math.sqrt(sumPow / numOfEntries);
    }

    /**
     * Returns the row values specified by the given row index.
     *
     * @param rowIndex
     *            The index of the desired row.
     * @return A one dimensional array of the values of the given row.
     */
    @Override
    public byte[] getRow(int rowIndex) {
        // Out-of-range indices log and return null instead of throwing.
        if (rowIndex >= 0 && rowIndex < this.numOfRows) {
            // This is the live row array, not a copy. Writes to it change the matrix, and the
            // row-to-row methods compare the stored rows directly.
            return data[rowIndex];
        }
        logger.error("row number is out of matrix bounds");
        return null;
    }

    /**
     * Returns the row weights specified by the given row index.
     *
     * @param rowIndex
     *            The index of the desired row.
     * @return A one dimensional array of the weights of the given row.
     */
    @Override
    public double[] getRowOfWeights(int rowIndex) {
        return WeightsUtil.getRow(weight, rowIndex);
    }

    /**
     * Returns the Standard Deviation of the data values in the matrix.
     *
     * @return The Standard deviation of the data values in the matrix
     */
    @Override
    public double getStdDevValue() {
        return getStdDevValue(getMeanValue());
    }

    /**
     * Returns the Standard Deviation of the given values in the matrix entries
     * with the given mean parameter.
     *
     * @param mean
     *            The mean value or known average of the data
     * @return The Standard deviation of the data values in the matrix
     */
    @Override
    public double getStdDevValue(double mean) {
        double sumPowDiff = 0;
        for (int row = 0; row < numOfRows; row++) {
            for (int col = 0; col < numOfCols; col++) {
                sumPowDiff += Math.pow(data[row][col] - mean, 2);
            }
        }
        // Divides by N, giving the population deviation: values 1 and 3 with mean 2 give sqrt((1 +
        // 1) / 2) = 1.
        return Math.sqrt(sumPowDiff / numOfEntries);
    }

    /**
     * Returns the sum of all the weights in the matrix.
     *
     * @return The sum of all the weights in the matrix
     */
    @Override
    public double getSumWeight() {
        return WeightsUtil.getSumWeight(weight);
    }

    /**
     * Not supported by this matrix; always throws
     * <code>UnsupportedOperationException</code>.
     */
    @Override
    public int[][] getValuedEntriesIndices() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the weight two-dimensional array of the matrix entries values.
     *
     * @return two dimensional array of the matrix entries weights.
     */
    public double[][] getWeight() {
        return weight;
    }

    /**
     * Returns a new matrix that is the multiplication of this matrix and the
     * specified matrix.
     *
     * @param otherMatrix another matrix.
     * @return The new multiplication matrix.
     */
    @Override
    public MemoryByteMatrix multiply(MemoryByteMatrix otherMatrix) {

        // validates the matrices are in the right dimensions for multiplication
        if (!canMultiplyMatrix(otherMatrix)) {
            MemoryByteMatrix.logger
                    .warn("Multiplation failed. The number of columns on matrix A is not the same as the number of rows of matrix B");
            return null;
        }
        // The inner dimension is the other matrix's row count, which canMultiplyMatrix is relied
        // on to have matched to this matrix's column count.
        int otherMatrixNumOfRows = otherMatrix.numOfRows;
        byte[][] newMatrix = new byte[this.numOfRows][otherMatrix.numOfCols];

        // iterates over all the matrices cells and perform the multiplication
        for (int i = 0; i < this.numOfRows; i++) {
            for (int j = 0; j < otherMatrix.numOfCols; j++) {
                for (int k = 0; k < otherMatrixNumOfRows; k++) {
                    // Each += narrows to byte, so sums and products wrap; a single term of 16 * 16
                    // leaves 0.
                    newMatrix[i][j] += (this.data[i][k] * otherMatrix.data[k][j]);
                }
            }
        }

        // returns the result in memory matrix object
        return new MemoryByteMatrix(newMatrix);
    }

    /**
     * Returns a new matrix in which each value is the result of the
     * multiplication of the original corresponding value and the given constant.
     *
     * @param unit
     *            A constant value
     * @return The array of the values after the operation is performed
     */
    @Override
    public MemoryByteMatrix multiplyValuesByConstant(byte unit) {
        // Same as addConstToValues: a null clone makes the next call throw NullPointerException.
        MemoryByteMatrix memoryByteMatrix = cloneMemoryMatrixByte();
        memoryByteMatrix.multiplyValuesByConstInPlace(unit);
        return memoryByteMatrix;
    }

    public MemoryByteMatrix multiplyValuesByConstant(double unit) {
        MemoryByteMatrix memoryByteMatrix = cloneMemoryMatrixByte();
        memoryByteMatrix.multiplyValuesByConstInPlace(unit);
        return memoryByteMatrix;
    }

    /**
     * The data values of this matrix become the result of the multiplication of
     * the original corresponding value and the given constant.
     *
     * @param unit
     *            A constant value
     */
    @Override
    public void multiplyValuesByConstInPlace(byte unit) {

        // iterate over all the cells of the matrix and multiply the value by
        // the given unit
        for (int i = 0; i < this.numOfRows; i++) {
            for (int j = 0; j < this.numOfCols; j++) {
                // A byte times a byte is computed as an int and narrowed back, so 64 * 2 stores
                // -128.
                this.data[i][j] *= unit;
            }
        }
    }

    public void multiplyValuesByConstInPlace(double unit) {

        // iterate over all the cells of the matrix and multiply the value by
        // the given unit
        for (int i = 0; i < this.numOfRows; i++) {
            for (int j = 0; j < this.numOfCols; j++) {
                // The product is computed in double and then narrowed to byte by truncation toward
                // zero: 5 * 0.5 stores 2 and -5 * 0.5 stores -2.
                this.data[i][j] *= unit;
            }
        }
    }

    /**
     * Returns a new matrix in which each weight is the result of the
     * multiplication of the original corresponding weight and the given constant.
     *
     * @param unit
     *            A constant value
     * @return The array of the weights after the operation is performed
     */
    @Override
    public MemoryByteMatrix multiplyWeightsByConst(double unit) {
        // Only the copy's weights change; its data values are copied unchanged.
        MemoryByteMatrix memoryByteMatrix = cloneMemoryMatrixByte();
        memoryByteMatrix.multiplyWeightsByConstInplace(unit);
        return memoryByteMatrix;
    }

    /**
     * The weights values of this matrix become the result of the
     * multiplication of the original corresponding weight and the given constant.
     *
     * @param unit
     *            A constant value
     */
    @Override
    public void multiplyWeightsByConstInplace(double unit) {
        WeightsUtil.multiplyValuesByConstInPlace(this.weight, unit);
    }

    /**
     * Returns an array representing all the cosine values of the angle between the
     * given row to all the rows of the current matrix.
     *
     * @param row An index of a row in the array
     * @return The array of the angle cosine values
     */
    @Override
    public double[] row2AllRowsAngleCosine(int row) {
        double[] angleCos = new double[numOfRows];

        byte[] rowValuesA = getRow(row);
        double[] rowWeightsA = getRowOfWeights(row);

        for (int i = 0; i < numOfRows; i++) {
            byte[] rowValuesB = getRow(i);
            double[] rowWeightsB = getRowOfWeights(i);

            angleCos[i] = angleCosineSingle(rowValuesA, rowValuesB,
                    rowWeightsA, rowWeightsB);
        }
        return angleCos;
    }

    /**
     * Returns an array representing all the Pearson values of the angle between the
     * given row to all the rows of the current matrix.
     *
     * @param row An index of a row in the array
     * @return The array of the Pearson correlation values
     */
    @Override
    public double[] row2AllRowsPearsonCorrelation(int row) {
        double[] pearson = new double[numOfRows];

        byte[] rowValuesA = getRow(row);
        double[] rowWeightsA = getRowOfWeights(row);
        // Row A's mean is computed once before the loop; only row B's mean changes per pass.
        double rowMeanA = arrayMeanValue(rowValuesA);

        for (int i = 0; i < numOfRows; i++) {
            byte[] rowValuesB = getRow(i);
            double[] rowWeightsB = getRowOfWeights(i);
            double rowMeanB = arrayMeanValue(rowValuesB);

            pearson[i] = pearsonSingle(rowValuesA, rowValuesB, rowWeightsA, rowWeightsB, rowMeanA, rowMeanB);
        }
        return pearson;
    }

    /**
     * Returns the cosine value of the angle between two rows.
     *
     * @param rowA An index of the first row
     * @param rowB An index of the second row
     * @return The cosine value of the angle between the rows
     */
    @Override
    public double row2RowAngleCosine(int rowA, int rowB) {

        byte[] rowValuesA = getRow(rowA);
        byte[] rowValuesB = getRow(rowB);

        double[] rowWeightsA = getRowOfWeights(rowA);
        double[] rowWeightsB = getRowOfWeights(rowB);
        return angleCosineSingle(rowValuesA, rowValuesB, rowWeightsA, rowWeightsB);
    }

    /**
     * Returns the Pearson correlation value of the between the two given row.
     *
     * @param rowA An index of the first row
     * @param rowB An index of the second row
     * @return The Pearson correlation value between the rows values
     */
    @Override
    public double row2RowPearsonCorrelation(int rowA, int rowB) {
        byte[] rowValuesA = getRow(rowA);
        byte[] rowValuesB = getRow(rowB);

        double[] rowWeightsA = getRowOfWeights(rowA);
        double[] rowWeightsB = getRowOfWeights(rowB);
        double rowMeanA = arrayMeanValue(rowValuesA);
        double rowMeanB = arrayMeanValue(rowValuesB);

        return pearsonSingle(rowValuesA, rowValuesB, rowWeightsA, rowWeightsB, rowMeanA, rowMeanB);
    }

    /**
     * Sets the given value to all the cells in the array.
     *
     * @param values
     *            The two dimensional array to be set
     * @param value
     *            The value to be set.
     */
    private void setAllCellsToConst(byte[][] values, byte value) {

        // iterates over all the cells and set the value to each cell.
        for (byte[] vals : values) {
            for (int j = 0; j < vals.length; j++) {
                vals[j] = value;
            }
        }
    }

    /**
     * Sets the entries in this matrix with the values of the corresponding
     * entries in the given matrix.
     *
     * @param otherMatrix A given matrix
     */
    @Override
    public void setAllValuesFromOtherMatrix(MemoryByteMatrix otherMatrix) {

        // verifies the matrices are in the same dimension
        if ((this.numOfRows != otherMatrix.getNumberOfRows()) || (this.numOfCols != otherMatrix.getNumberOfCols())) {
            // A size mismatch only logs, and no entry is written.
            MemoryByteMatrix.logger.warn("Matrices must be in the same size");
        } else {
            // iterates over all the entries of this matrix and update it value
            // with the corresponding value of the given matrix
            for (int row = 0; row < this.numOfRows; row++) {
                for (int col = 0; col < this.numOfCols; col++) {
                    // Copies value by value through setEntryValue, so this matrix keeps its own
                    // row arrays.
                    this.setEntryValue(row, col,
                            otherMatrix.getEntryValue(row, col));
                }
            }
        }
    }

    /**
     * Copies the weights values of the given matrix to this matrix. The matrices
     * must have the same dimensions for this operation to succeed.
     *
     * @param otherMatrix
     *            The matrix from which the weights values will be fetched
     *            from.
     */
    @Override
    public void setAllWeightsFromOtherMatrix(MemoryByteMatrix otherMatrix) {
        // Only the weights are copied; the data values are left as they are.
        WeightsUtil.copyMatrixValues(this.weight, otherMatrix.getWeight());
    }

    /**
     * Sets the given value to all the weights in the matrix.
     *
     * @param typeWeight
     *            The weight value to be set.
     */
    @Override
    public void setAllWeightsToConst(double typeWeight) {
        WeightsUtil.setAllCellsToConst(this.weight, typeWeight);
    }

    /**
     * Not supported by this matrix; always throws
     * <code>UnsupportedOperationException</code>.
     */
    @Override
    public void setEntriesValues(int[] rowIndices, int[] colIndices, byte[] values) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the given entry value in this matrix in the location specified by the
     * given row and column indices
     *
     * @param rowIndex
     *            The row index of the entry to be set
     * @param colIndex
     *            The column index of the entry to be set
     * @param value
     *            The new value of the entry
     */
    @Override
    public void setEntryValue(int rowIndex, int colIndex, byte value) {
        data[rowIndex][colIndex] = value;
    }

    /**
     * Sets the given entry weight in this matrix in the location specified by the
     * given row and column indices
     *
     * @param rowIndex
     *            The row index of the entry to be set
     * @param colIndex
     *            The column index of the entry to be set
     * @param value
     *            The new value of the entry
     */
    @Override
    public void setEntryWeight(int rowIndex, int colIndex, double value) {
        WeightsUtil.setEntryWeight(this.weight, rowIndex, colIndex, value);
    }

    /**
     * Replaces the entire row with the given values.
     *
     * @param rowIndex
     *            The index of the row to be changed
     * @param values
     *            The new row values
     */
    @Override
    public void setRowWithValues(int rowIndex, byte[] values) {
        // The caller's array becomes the row itself, not a copy, and its length is not checked
        // against numOfCols.
        data[rowIndex] = values;
    }

    /**
     * Subtracts the given matrix entries from this matrix entries. The subtract
     * process is element by element. The entry value of this matrix is changed.
     *
     * @param otherMatrix
     *            The matrix that it's entries will be subtracted from this
     *            matrix entries.
     */
    @Override
    public void subtract(MemoryByteMatrix otherMatrix) {

        // verifies the matrices are in the same dimension
        if (canUseBasicMethods(otherMatrix)) {

            // iterates over all the entries of this matrix and update it value
            // to the subtraction of the value in the corresponding entry of the
            // given matrix
            for (int i = 0; i < this.numOfRows; i++) {
                for (int j = 0; j < this.numOfCols; j++) {
                    // Wraps like add: -100 - 100 stores 56.
                    this.data[i][j] -= otherMatrix.data[i][j];
                }
            }
        } else {
            MemoryByteMatrix.logger
                    .warn("Matrices must be in the same size in order to use sub method");
        }
    }

    /**
     * Returns new matrix which is the transposition of the matrix.
     *
     * @return The transpose of this matrix
     */
    public MemoryByteMatrix transpose() {
        // An empty matrix gives null rather than an empty transpose.
        if (this == null || numOfRows == 0 || numOfCols == 0) {
            MemoryByteMatrix.logger.warn("Matrix is empty. Can not be transposed");
            return null;
        }
        // The new shape swaps rows and columns. Its weights are all 1.0, not transposed from this
        // matrix.
        MemoryByteMatrix transMatrix = new MemoryByteMatrix(numOfCols, numOfRows);
        for (int row = 0; row < this.numOfRows; row++) {
            for (int col = 0; col < this.numOfCols; col++) {
                transMatrix.data[col][row] = data[row][col];
            }
        }
        return transMatrix;
    }

    /**
     * Returns the mean of col specified by the given col index.
     *
     * @param colIndex
     *            The index of the desired col.
     * @return A the mean of the given col.
     */
    @Override
    public double getColMeanValue(int colIndex) {
        // getCol copies the column first; n is the row count.
        byte[] arr = getCol(colIndex);
        int n = arr.length;
        long sum = 0;
        for (int i = 0; i < n; i++) {
            sum += arr[i];
        }
        // With no rows this is 0 / 0.0, which gives NaN.
        return (double) sum / n;
    }

    /**
     * Returns the mean of row specified by the given row index.
     *
     * @param rowIndex
     *            The index of the desired row.
     * @return A the mean of the given row.
     */
    @Override
    public double getRowMeanValue(int rowIndex) {
        // Unlike getColMeanValue, this indexes data directly instead of going through getRow, so
        // an out-of-range row throws ArrayIndexOutOfBoundsException.
        byte[] arr = this.data[rowIndex];
        int n = arr.length;
        long sum = 0;
        for (int i = 0; i < n; i++) {
            sum += arr[i];
        }
        return (double) sum / n;
    }

    /**
     * Not implemented for this matrix; always returns <code>null</code>.
     */
    @Override
    public double[][] getNHighestCol2AllColsPearsonCorrelationOnRowj(int rowColIndex, int getHowMuchRowsOrCols,
                                                                     int rowOrCol) {
        return null;
    }

    /**
     * Not implemented for this matrix; always returns <code>null</code>.
     */
    @Override
    public double[][] getNHighestRow2AllRowsPearsonCorrelationOnColj(int rowColIndex, int getHowMuchRowsOrCols,
                                                                     int rowOrCol) {
        return null;
    }

    /**
     * Create a Bootstrap Sample of the matrix.
     *
     * @return bootstrapped matrix
     */
    @Override
    public MemoryByteMatrix getBootstrapSample() {
        // This local shadows the weight field; the field itself is not changed.
        double[][] weight = new double[numOfRows][numOfCols];
        // Draws numOfEntries cells uniformly with replacement and counts the hits, so the weights
        // sum to numOfEntries. A 2 x 3 matrix gets 6 draws, and cells never drawn keep weight 0.
        for (int i = 0; i < numOfEntries; i++) {
            int nextRandomRow = MemoryByteMatrix.RAND.nextInt(numOfRows);
            int nextRandomCol = MemoryByteMatrix.RAND.nextInt(numOfCols);
            weight[nextRandomRow][nextRandomCol] += 1;
        }
        // The sample shares this matrix's data array, so value changes in either show in the
        // other; only the weights differ.
        return new MemoryByteMatrix(data, weight);
    }
}
