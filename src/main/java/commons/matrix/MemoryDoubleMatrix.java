package commons.matrix;

import commons.QuickSort;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A DoubleMatrix implementation backed by double[][] arrays, with optional per-entry weights.
 */
public class MemoryDoubleMatrix extends DoubleMatrix<MemoryDoubleMatrix> {

    private static final Log logger = LogFactory.getLog(MemoryDoubleMatrix.class);

    /**
     * The Original data that was given as matrix
     */
    private double[][] data;
    /**
     * The weights of the original data
     */
    private double[][] weight;

    //*************************************** CONSTRUCTORS ************************************************

    /**
     * Public absolute constructor.
     * Matrix must have data and then initiation of the other fields could be made.
     * @param data - The Original data that was given as matrix
     */
    public MemoryDoubleMatrix(double[][] data) {
        // Keeps a reference to the caller's array without copying it. The column count is read
        // from the first row only, so every row is assumed to have that length. An empty array
        // leaves data null, and cloneMemoryMatrixDouble then returns null.
        if (data != null) {
            this.numOfRows = data.length;
            if (this.numOfRows > 0) {
                this.numOfCols = data[0].length;
                this.numOfEntries = this.numOfRows * this.numOfCols;
                this.data = data;
            } else {
                this.numOfRows = 0;
            }
        }
    }

    /**
     * Public constructor which creates a matrix which contains both information - values and weights.
     * @param data - The Original data that was given as matrix
     * @param weight - The weights of each entry of the original data matrix.
     */
    public MemoryDoubleMatrix(double[][] data, double[][] weight) {
        this(data);
        // The weights are kept only when WeightsUtil.isSameDimension accepts them; otherwise the
        // matrix silently stays unweighted.
        if (WeightsUtil.isSameDimension(data, weight)) {
            this.weight = weight;
        }
    }

    /**
     * Alternative constructor which creates a MemoryDoubleMatrix without data.
     * @param numOfRows - number of rows in the desired matrix
     * @param numOfCols - number of columns in the desired matrix
     * @param isWeightsExist - is this matrix is containing weights
     */
    public MemoryDoubleMatrix(int numOfRows, int numOfCols, boolean isWeightsExist) {
        super(numOfRows, numOfCols);
        this.data =  new double[this.numOfRows][this.numOfCols];
        if (isWeightsExist) {
            this.weight = new double[this.numOfRows][this.numOfCols];
            // Weights start at 0.0, so a weighted matrix built this way has a weight sum of 0
            // until its weights are set.
            WeightsUtil.setAllCellsToConst(this.weight, 0.0);
        }
    }

    /**
     * An extra constructor the generate random matrix each value within a given range
     * @param numOfRows number of rows of the matrix
     * @param numOfCols number of columns of the matrix
     * @param min the lower limit for random value within the matrix range
     * @param max the upper limit for random value within the matrix range
     * @param isWeightsExist is this a weighted matrix
     */
    public MemoryDoubleMatrix(int numOfRows, int numOfCols, double min, double max, boolean isWeightsExist) {
        // Only values are randomised. When isWeightsExist is set, the weights stay at 0.0.
        this(numOfRows, numOfCols, isWeightsExist);
        for (int i=0; i<numOfRows; i++) {
            for (int j=0; j<numOfCols; j++) {
                data[i][j] = setRandomValue(min, max);
            }
        }
    }

    //****************************** INTERFACE METHODS - OVERRIDES ****************************************


    @Override
    public void add(MemoryDoubleMatrix in) {
        // Modifies this matrix in place. When canUseBasicMethods rejects in, the matrix is left
        // unchanged and only a warning is logged.
        if (canUseBasicMethods(in)) {
            for (int i=0; i<this.numOfRows; i++) {
                for (int j=0; j<this.numOfCols; j++) {
                    this.data[i][j] = this.data[i][j] + in.data[i][j];
                }
            }
        } else {
            logger.warn("Matrices must be in the same size in order to use add method");
        }
    }

    @Override
    public MemoryDoubleMatrix addConstToValues(double constValue) {
        // Works on a full clone, including weights, so this matrix stays unchanged.
        MemoryDoubleMatrix copyMatrix = cloneMemoryMatrixDouble();
        copyMatrix.addConstToValuesInplace(constValue);
        return copyMatrix;
    }

    @Override
    public void addConstToValuesInplace(double constValue) {
        for (int i=0; i<this.numOfRows; i++) {
            for (int j=0; j<this.numOfCols; j++) {
                data[i][j] = data[i][j] + constValue;
            }
        }
    }

    /**
     * Performs pure clone of a double matrix object (data + weights)
     * @return a new pure copy of a MatrixDouble object
     */
    public MemoryDoubleMatrix cloneMemoryMatrixDouble() {
        if (this.data == null) {
            logger.warn("The Data of the matrix is null, can't perform clone");
            return null;
        }
        // Copies row by row into new arrays, so the clone shares no arrays with this matrix.
        // Weights are copied only when present.
        double[][] copyData = new double[this.numOfRows][this.numOfCols];
        double[][] copyWeight = null;
        if (this.weight != null) {
            copyWeight = new double[this.numOfRows][this.numOfCols];
            for (int i=0; i<this.numOfRows; i++) {
                System.arraycopy(this.data[i], 0, copyData[i], 0 , this.numOfCols);
                System.arraycopy(this.weight[i], 0, copyWeight[i], 0, this.numOfCols);
            }
        } else {
            for (int i=0; i<this.numOfRows; i++) {
                System.arraycopy(this.data[i], 0, copyData[i], 0 , this.numOfCols);
            }
        }
        return new MemoryDoubleMatrix(copyData, copyWeight);
    }

    @Override
    public double[] col2AllColsAngleCosine(int colIndex) {
        double[] anglesCosine = new double[this.numOfCols];
        double[] tmp_c1_col = getCol(colIndex);
        double[] tmp_c1_weight = getColOfWeights(colIndex);
        double[] tmp_c2_col;
        double[] tmp_c2_weight;
        // The result has one entry per column, including colIndex correlated with itself.
        for (int i=0; i<this.numOfCols; i++) {
            tmp_c2_col = getCol(i);
            tmp_c2_weight = getColOfWeights(i);
            anglesCosine[i] = angleCosineSingle(tmp_c1_col, tmp_c2_col, tmp_c1_weight, tmp_c2_weight);
        }
        return anglesCosine;
    }

    @Override
    public double[] col2AllColsPearsonCorrelation(int colIndex) {
        double[] pearsonCorrelation = new double[this.numOfCols];
        double[] tmp_c1_col = getCol(colIndex);
        double[] tmp_c1_weight = getColOfWeights(colIndex);
        double[] tmp_c2_col;
        double[] tmp_c2_weight;
        double c1_avg = arrayMeanValue(tmp_c1_col);
        double c2_avg;
        for (int i=0; i<this.numOfCols; i++) {
            tmp_c2_col = getCol(i);
            tmp_c2_weight = getColOfWeights(i);
            c2_avg = arrayMeanValue(tmp_c2_col);
            pearsonCorrelation[i] = pearsonSingle(tmp_c1_col, tmp_c2_col, tmp_c1_weight, tmp_c2_weight, c1_avg, c2_avg);
        }
        return pearsonCorrelation;
    }

    @Override
    public double col2ColAngleCosine(int col1, int col2) {
        return angleCosineSingle(getCol(col1), getCol(col2), getColOfWeights(col1), getColOfWeights(col2));
    }

    @Override
    public double col2ColPearsonCorrelation(int col1, int col2) {
        double[] C1 = getCol(col1);
        double[] C2 = getCol(col2);
        return pearsonSingle(C1, C2, getColOfWeights(col1), getColOfWeights(col2), arrayMeanValue(C1), arrayMeanValue(C2));
    }

    @Override
    public MemoryDoubleMatrix getAbsValues() {
        double[][] absData = new double[this.numOfRows][this.numOfCols];
        for (int i=0; i<numOfRows; i++) {
            for (int j=0; j<numOfCols; j++) {
                absData[i][j] = ((data[i][j] >= 0) ? data[i][j] : -data[i][j]);
            }
        }
        // The result carries no weights, even when this matrix has them.
        return new MemoryDoubleMatrix(absData);
    }

    @Override
    public double[] getCol(int colIndex) {
        return WeightsUtil.getCol(data, colIndex);
    }

    @Override
    public double[] getColOfWeights(int colIndex) {
        return WeightsUtil.getCol(weight, colIndex);
    }

    @Override
    public double[][] getData() {
        // Returns the internal array, so writes through it change this matrix directly.
        return this.data;
    }

    @Override
    public double[] getEntriesValues() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MemoryDoubleMatrix getEntriesWithValueAboveThresh(double absTh) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getEntryValue(int row, int col) {
        return WeightsUtil.getEntry(data, row, col);
    }

    @Override
    public double getEntryWeight(int i, int j) {
        // Throws NullPointerException when the matrix has no weights.
        return weight[i][j];
    }

    @Override
    public double getMeanAbsoluteDiff(MemoryDoubleMatrix in) {
        if (canUseBasicMethods(in)) {
            double mad = 0.0;
            for (int i=0; i<this.numOfRows; i++) {
                for (int j=0; j<this.numOfCols; j++) {
                    double abs = (data[i][j]-in.data[i][j]);
                    // Adds the absolute difference. For example diffs of 1 and -3 over a 1x2
                    // matrix give (1 + 3) / 2 = 2.0.
                    mad = (abs >= 0)? (mad+abs) : (mad-abs);
                }
            }
            return (mad / (this.numOfRows * this.numOfCols));
        } else {
            logger.warn("Matrices must be in the same size in order to use getMeanAbsoluteDiff method");
            // On a size mismatch this returns Double.MIN_NORMAL and logs, rather than throwing.
            return Double.MIN_NORMAL;
        }
    }

    @Override
    public double getMeanValue() {
        double sum = 0;
        for (int i=0; i<this.numOfRows; i++) {
            for (int j=0; j<this.numOfCols; j++) {
                sum += data[i][j];
            }
        }
        // Divides by numOfEntries, set in the data constructor as rows times columns.
        return sum / this.numOfEntries;
    }

    @Override
    public double getNormValue() {
        double sum = 0;
        for (int i=0; i<this.numOfRows; i++) {
            for (int j=0; j<this.numOfCols; j++) {
                sum += (data[i][j]*data[i][j]);
            }
        }
        return Math.sqrt(sum);
    }

    @Override
    public double getRootMeanSquareDiff(MemoryDoubleMatrix in) {
        double sumsq = 0.0;
        if (in == null || this.numOfRows != in.numOfRows || this.numOfCols != in.numOfCols) {
            logger.error("Matrices must be in the same size in order to compute getRootMeanSquareDiff");
            // -1.0 can never be a real RMS value, so callers can test for a negative result to
            // detect mismatched or null input.
            return -1.0;
        }
        for (int i=0; i< this.numOfRows; i++) {
            for (int j=0; j<this.numOfCols; j++) {
                sumsq += Math.pow((this.data[i][j]-in.data[i][j]),2);
            }
        }
        return Math.sqrt(sumsq/this.numOfEntries);
    }

    @Override
    public double[] getRow(int rowIndex) {
        return WeightsUtil.getRow(data, rowIndex);
    }

    @Override
    public double[] getRowOfWeights(int rowIndex) {
        return WeightsUtil.getRow(weight, rowIndex);
    }


    @Override
    public double getStdDevValue() {
        return getStdDevValue(getMeanValue());
    }

    /**
     * Divides by the entry count, not count minus one. For example the values 1 and 3 with mean 2
     * give sqrt((1 + 1) / 2) = 1.0.
     */
    @Override
    public double getStdDevValue(double meanValue) {
        double sum = 0;
        for (int i=0; i<this.numOfRows; i++) {
            for (int j=0; j<this.numOfCols; j++) {
                sum += Math.pow((data[i][j]-meanValue),2);
            }
        }
        return Math.sqrt(sum/this.numOfEntries);
    }

    @Override
    public double getSumWeight() {
        return WeightsUtil.getSumWeight(this.weight);
    }

    @Override
    public int[][] getValuedEntriesIndices() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the internal weight array, or null for an unweighted matrix.
     */
    public double[][] getWeight() {
        return weight;
    }

    @Override
    public MemoryDoubleMatrix multiply(MemoryDoubleMatrix inMat) {
        if (canMultiplyMatrix(inMat)) {
            // The inner dimension, which equals this matrix's column count once canMultiplyMatrix
            // passes. For example a 2x3 times a 3x4 sums over k = 0..2 and yields a 2x4 result
            // without weights.
            int cols = inMat.numOfRows;
            double[][] data_mul = new double[this.numOfRows][inMat.numOfCols];

            for (int i=0; i<this.numOfRows; i++) {
                for (int j=0; j<inMat.numOfCols; j++) {
                    for (int k=0; k<cols; k++) {
                        data_mul[i][j] += data[i][k]*inMat.data[k][j];
                    }
                }
            }
            return new MemoryDoubleMatrix(data_mul);
        } else {
            logger.warn("Multiplication failed. The number of columns on matrix A is not the same as the number of rows of matrix B");
            // Returns null, not an empty matrix, when the dimensions do not chain.
            return null;
        }
    }

    @Override
    public MemoryDoubleMatrix multiplyValuesByConstant(double constValue) {
        // Works on a clone, so this matrix's values stay unchanged.
        MemoryDoubleMatrix cloneMatrix = this.cloneMemoryMatrixDouble();
        cloneMatrix.multiplyValuesByConstInPlace(constValue);
        return cloneMatrix;
    }

    @Override
    public void multiplyValuesByConstInPlace(double constValue) {
        WeightsUtil.multiplyValuesByConstInPlace(this.data, constValue);
    }

    @Override
    public MemoryDoubleMatrix multiplyWeightsByConst(double constValue) {
        // Works on a clone, so this matrix's weights stay unchanged.
        MemoryDoubleMatrix cloneMatrix = this.cloneMemoryMatrixDouble();
        cloneMatrix.multiplyWeightsByConstInplace(constValue);
        return cloneMatrix;
    }

    @Override
    public void multiplyWeightsByConstInplace(double constValue) {
        WeightsUtil.multiplyValuesByConstInPlace(this.weight, constValue);
    }

    @Override
    public double[] row2AllRowsAngleCosine(int rowIndex) {
        double[] anglesCosine = new double[this.numOfRows];
        double[] tmpRow1 = getRow(rowIndex);
        double[] tmpCellWeights1 = getRowOfWeights(rowIndex);
        double[] tmpRow2;
        double[] tmpCellWeights2;
        for (int i=0; i<this.numOfRows; i++) {
            tmpRow2 = getRow(i);
            tmpCellWeights2 = getRowOfWeights(i);
            anglesCosine[i] = angleCosineSingle(tmpRow1, tmpRow2, tmpCellWeights1, tmpCellWeights2);
        }
        return anglesCosine;
    }

    @Override
    public double[] row2AllRowsPearsonCorrelation(int rowIndex) {
        double[] pearsonCorrelation = new double[this.numOfRows];
        double[] tmpRow1 = getRow(rowIndex);
        double[] tmpCellWeights1 = getRowOfWeights(rowIndex);
        double[] tmpRow2;
        double[] tmpCellWeights2;
        // The first row's mean is computed once outside the loop. The entry at rowIndex correlates
        // the row with itself.
        double rowAvg1 = arrayMeanValue(tmpRow1);
        double rowAvg2;
        for (int i=0; i<this.numOfRows; i++) {
            tmpRow2 = getRow(i);
            tmpCellWeights2 = getRowOfWeights(i);
            rowAvg2 = arrayMeanValue(tmpRow2);
            pearsonCorrelation[i] = pearsonSingle(tmpRow1, tmpRow2, tmpCellWeights1, tmpCellWeights2, rowAvg1, rowAvg2);
        }
        return pearsonCorrelation;
    }

    @Override
    public double row2RowAngleCosine(int row1, int row2) {
        return angleCosineSingle(getRow(row1), getRow(row2), getRowOfWeights(row1), getRowOfWeights(row2));
    }

    @Override
    public double row2RowPearsonCorrelation(int row1, int row2) {
        double[] R1 = getRow(row1);
        double[] R2 = getRow(row2);
        return pearsonSingle(R1, R2, getRowOfWeights(row1), getRowOfWeights(row2), arrayMeanValue(R1), arrayMeanValue(R2));
    }


    @Override
    public void setAllValuesFromOtherMatrix(MemoryDoubleMatrix otherMatrix) {
        WeightsUtil.copyMatrixValues(this.data, otherMatrix.data);
    }

    @Override
    public void setAllWeightsFromOtherMatrix(MemoryDoubleMatrix otherMatrix) {
        WeightsUtil.copyMatrixValues(this.weight, otherMatrix.weight);
    }

    @Override
    public void setAllWeightsToConst(double constValue) {
        WeightsUtil.setAllCellsToConst(this.weight, constValue);
    }

    @Override
    public void setEntriesValues(int[] I, int[] J, double[] entries) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setEntryValue(int i, int j, double value) {
        this.data[i][j] = value;
    }

    @Override
    public void setEntryWeight(int i, int j, double value) {
        this.weight[i][j] = value;
    }

    @Override
    public void setRowWithValues(int rowIndex, double[] values) {
        // Stores the caller's array itself, with no length check. Loops over numOfCols will later
        // read it at that width.
        data[rowIndex] = values;
    }

    @Override
    public void subtract(MemoryDoubleMatrix in) {
        // Modifies this matrix in place. When canUseBasicMethods rejects in, nothing changes and
        // only a warning is logged.
        if (canUseBasicMethods(in)) {
            for (int i=0; i<this.numOfRows; i++) {
                for (int j=0; j<this.numOfCols; j++) {
                    this.data[i][j] = this.data[i][j] - in.data[i][j];
                }
            }
        } else {
            logger.warn("Matrices must be in the same size in order to use sub method");
        }
    }



    /**
     * Transposes the values of the matrix. When transposeWeights is set, the result gets
     * a zero-initialised weight matrix; the weights themselves are not copied.
     */
    public MemoryDoubleMatrix transpose(boolean transposeWeights) {
        // An empty matrix returns null instead of a 0x0 matrix.
        if (this == null || this.numOfRows == 0 || this.numOfCols == 0) {
            logger.warn("Matrix is empty. Can not be transposed");
            return null;
        }
        // Rows and columns are swapped. For example a 2x3 matrix yields a 3x2 whose [j][i] holds
        // the source [i][j].
        MemoryDoubleMatrix trns = new MemoryDoubleMatrix(this.numOfCols, this.numOfRows, transposeWeights);
        for (int i=0; i<this.numOfRows; i++) {
            for (int j=0; j<this.numOfCols; j++) {
                trns.data[j][i] = this.data[i][j];
            }
        }
        return trns;
    }

    /**
     * @param colIndex the column whose values are averaged
     * @return the mean value of all values in the column colIndex
     */
    @Override
    public double getColMeanValue(int colIndex) {
        double[] col_i = getCol(colIndex);
        int col_length = col_i.length;
        double sum = 0;
        for (int m=0; m<col_length; m++) {
            sum+=col_i[m];
        }
        return (sum/col_length);
    }

    /**
     * @param rowIndex the row index which the user ask the mean value of its non zero values
     * @return the mean value of an specific row non zero values, or 0 if the row has none
     */
    @Override
    public double getRowMeanValue(int rowIndex) {
        // Only nonzero entries count toward the mean. For example [2, 0, 4] gives 3.0, not 2.0. A
        // row of only zeros gives 0.0 rather than dividing by zero.
        double[] row_i = data[rowIndex];
        int row_non_zero_length = 0;
        int row_length = row_i.length;
        double sum_row = 0;
        for (int m=0; m<row_length; m++) {
            if (row_i[m] != 0.0) {
                sum_row+=row_i[m];
                row_non_zero_length++;
            }
        }
        return (row_non_zero_length==0) ? 0.0 : sum_row/row_non_zero_length;
    }

    /**
     * Correlates the given row with all rows, sorts the correlations, and for the first
     * rank sorted rows stores the correlation and the value at colIndex minus the mean.
     */
    @Override
    public double[][] getNHighestCol2AllColsPearsonCorrelationOnRowj(int rowIndex, int colIndex, int rank) {
            // Results are stored at each row's original index, not at its rank position. Rows
            // outside the first rank sorted entries stay as {0.0, 0.0}. rank must not exceed
            // numOfRows, or rows_index[k] throws.
            double[][] top_n_pearson_col = new double[this.numOfRows][2];
            double[] pears_row = new double[this.numOfRows];
            int[] rows_index = new int[this.numOfRows];
            double[] row_i = getRow(rowIndex);
            double[] weights_row_i = getRowOfWeights(rowIndex);
            double[] col_means = getColsMeans();
            for (int size_m=0; size_m<this.numOfRows; size_m++) {
                rows_index[size_m] = size_m;
                pears_row[size_m] = Double.MIN_VALUE;
                pears_row[size_m] = pearsonSingle(row_i, getRow(size_m), weights_row_i, getRowOfWeights(size_m), col_means[rowIndex], col_means[size_m]);
            }
            /* Sort the correlations together with their row indices */
            QuickSort.quicksort(pears_row, rows_index);
            /* Take the first rank entries of the sorted order */
            for (int k=0; k<rank; k++) {
                // index is an original row number and selects which result row receives the k-th
                // sorted correlation.
                int index = rows_index[k];
                top_n_pearson_col[index][0] = pears_row[k];
                top_n_pearson_col[index][1] = (getEntryValue(index, colIndex) - col_means[index]);
            }
            return top_n_pearson_col;
    }

    /**
     * Calculates the mean of all values of each row, data[i]
     * @return a vector of the means of each row in the matrix, read by row index
     */
    private double[] getColsMeans() {
        double[] col_means = new double[this.numOfRows];
        for (int i=0; i<this.numOfRows; i++) {
            col_means[i] = arrayMeanValue(data[i]);
        }
        return col_means;
    }

    /**
     * Correlates the given row with all rows that have a non zero value at colIndex, sorts
     * the correlations, and for the first rank sorted rows stores the correlation and the
     * value at colIndex minus the row mean.
     */
    @Override
    public double[][] getNHighestRow2AllRowsPearsonCorrelationOnColj(int rowIndex, int colIndex, int rank) {
            double[][] top_n_pearson_row = new double[this.numOfRows][2];
            double[] pears_row = new double[this.numOfRows];
            int[] rows_index = new int[this.numOfRows];
            double[] row_i = getRow(rowIndex);
            double[] weights_row_i = getRowOfWeights(rowIndex);
            double[] row_means = getRowsMeans();
            for (int size_m=0; size_m<this.numOfRows; size_m++) {
                rows_index[size_m] = size_m;
                // Rows whose value at colIndex is exactly 0.0 are not correlated. Their entry
                // stays at the array default 0.0 and still takes part in the sort.
                if (data[size_m][colIndex] != 0.0) {
                    pears_row[size_m] = Double.MIN_VALUE;
                    pears_row[size_m] = pearsonSingle(row_i, getRow(size_m), weights_row_i, getRowOfWeights(size_m),
                            row_means[rowIndex], row_means[size_m]);
                }
            }
            /* Sort the correlations together with their row indices */
            QuickSort.quicksort(pears_row, rows_index);
            /* Take the first rank entries of the sorted order */
            for (int k=0; k<rank; k++) {
                // index is an original row number, and the stored deviation is taken from that
                // row's nonzero mean.
                int index = rows_index[k];
                top_n_pearson_row[index][0] = pears_row[k];
                top_n_pearson_row[index][1] = (getEntryValue(index, colIndex) - row_means[index]);
            }
            return top_n_pearson_row;
    }

    /**
     * Calculates the means of each row, by using the getRowMeanValue() method
     * @return a vector of the means of each row in the matrix
     */
    private double[] getRowsMeans() {
        double[] rows_mean = new double[this.numOfRows];
        for (int i=0; i<this.numOfRows; i++) {
            rows_mean[i] = getRowMeanValue(i);
        }
        return rows_mean;
    }


    /**
     * Draws numOfEntries cells uniformly with replacement and counts how often each was picked, so
     * the weights always sum to numOfEntries. For a 2x3 matrix that is 6 draws, and a cell drawn
     * twice gets weight 2.0 while undrawn cells stay 0.0.
     */
    @Override
    public MemoryDoubleMatrix getBootstrapSample(){
        double[][] newWeight = new double[this.numOfRows][this.numOfCols];
        for (int i = 0; i < numOfEntries; i++) {
            int row = RAND.nextInt(numOfRows);
            int col = RAND.nextInt(numOfCols);
            newWeight[row][col] = newWeight[row][col] + 1.0;
        }
        // The sample shares this matrix's data array rather than copying it, so value changes on
        // either matrix show up in both. Only the weights are new.
        return new MemoryDoubleMatrix(this.data, newWeight);
    }

}
