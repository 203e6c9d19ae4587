package commons.matrix;

import java.util.Random;

/**
 * The Matrix interface: what every matrix offers whatever the type of its values, with the sizes,
 * the size checks and the weighted statistics that ByteMatrix, LongMatrix and DoubleMatrix share.
 * T is the concrete matrix type.
 */
public abstract class Matrix<T extends Matrix<T>> {

	// Shared by every matrix for its random values and bootstrap samples.
	protected static final Random RAND = new Random();

	protected int numOfRows;
	protected int numOfCols;
	// numOfRows * numOfCols
	protected int numOfEntries;

	protected Matrix() {
	}

	protected Matrix(int numOfRows, int numOfCols) {
		this.numOfRows = numOfRows;
		this.numOfCols = numOfCols;
		this.numOfEntries = numOfRows * numOfCols;
	}

	public int getNumberOfRows() {
		return numOfRows;
	}

	public int getNumberOfCols() {
		return numOfCols;
	}

	// true if the other matrix exists and has the same number of rows and columns
	protected boolean canUseBasicMethods(T other) {
		return other != null && other.numOfRows == numOfRows && other.numOfCols == numOfCols;
	}

	// true if the other matrix exists and has as many rows as this matrix has columns
	protected boolean canMultiplyMatrix(T other) {
		return other != null && other.numOfRows == numOfCols;
	}

	// the arithmetic mean of the values
	protected double arrayMeanValue(double[] values) {
		double sum = 0d;
		for (double value : values)
			sum += value;
		return sum / values.length;
	}

	// the weighted cosine of the angle between a and b, each term weighted by weightsA[i] * weightsB[i]
	protected double angleCosineSingle(double[] a, double[] b, double[] weightsA, double[] weightsB) {
		return pearsonSingle(a, b, weightsA, weightsB, 0d, 0d);
	}

	// the weighted Pearson correlation of a and b around the given means, weighted as angleCosineSingle
	protected double pearsonSingle(double[] a, double[] b, double[] weightsA, double[] weightsB, double meanA, double meanB) {
		double sumAB = 0d, sumAA = 0d, sumBB = 0d;
		for (int i=0; i<a.length; i++) {
			double w = weightsA[i] * weightsB[i];
			double da = a[i] - meanA;
			double db = b[i] - meanB;
			sumAB += w * da * db;
			sumAA += w * da * da;
			sumBB += w * db * db;
		}
		return sumAB / Math.sqrt(sumAA * sumBB);
	}

	public abstract void add(T matrix);

	public abstract void subtract(T matrix);

	public abstract T multiply(T matrix);

	public abstract T getAbsValues();

	public abstract T getBootstrapSample();

	public abstract double[] col2AllColsAngleCosine(int colIndex);

	public abstract double[] col2AllColsPearsonCorrelation(int colIndex);

	public abstract double col2ColAngleCosine(int firstCol, int secondCol);

	public abstract double col2ColPearsonCorrelation(int firstCol, int secondCol);

	public abstract double[] row2AllRowsAngleCosine(int rowIndex);

	public abstract double[] row2AllRowsPearsonCorrelation(int rowIndex);

	public abstract double row2RowAngleCosine(int firstRow, int secondRow);

	public abstract double row2RowPearsonCorrelation(int firstRow, int secondRow);

	public abstract double[][] getNHighestCol2AllColsPearsonCorrelationOnRowj(int rowIndex, int colIndex, int rank);

	public abstract double[][] getNHighestRow2AllRowsPearsonCorrelationOnColj(int rowIndex, int colIndex, int rank);

	public abstract double getMeanAbsoluteDiff(T matrix);

	public abstract double getRootMeanSquareDiff(T matrix);

	public abstract double getMeanValue();

	public abstract double getColMeanValue(int colIndex);

	public abstract double getRowMeanValue(int rowIndex);

	public abstract double getNormValue();

	public abstract double getStdDevValue();

	public abstract double getStdDevValue(double meanValue);

	public abstract int[][] getValuedEntriesIndices();

	public abstract double[] getColOfWeights(int colIndex);

	public abstract double[] getRowOfWeights(int rowIndex);

	public abstract double getEntryWeight(int row, int col);

	public abstract void setEntryWeight(int row, int col, double weight);

	public abstract double getSumWeight();

	public abstract void setAllWeightsToConst(double constant);

	public abstract T multiplyWeightsByConst(double constant);

	public abstract void multiplyWeightsByConstInplace(double constant);

	public abstract void setAllValuesFromOtherMatrix(T matrix);

	public abstract void setAllWeightsFromOtherMatrix(T matrix);
}
