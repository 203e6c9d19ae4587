/*
 * Narrows Matrix to byte values: its statistics helpers widen byte arrays into new double arrays
 * and pass them to Matrix's double versions, so sums and weights stay in double, while storage and
 * the byte operations are left to a concrete subclass.
 */
package commons.matrix;

/**
 * A Matrix whose values are bytes. T is the concrete matrix type.
 */
public abstract class ByteMatrix<T extends ByteMatrix<T>> extends Matrix<T> {

	protected ByteMatrix() {
	}

	protected ByteMatrix(int numOfRows, int numOfCols) {
		super(numOfRows, numOfCols);
	}

	// a uniform random value in [min, max]
	protected byte setRandomValue(byte min, byte max) {
		// The bytes promote to int, so the bound is computed without byte overflow: min -3 and max
		// 2 give nextInt(6), which is 0..5, shifted to -3..2; max below min makes the bound
		// nonpositive and nextInt throws.
		return (byte) (min + RAND.nextInt(max - min + 1));
	}

	protected double arrayMeanValue(byte[] values) {
		return arrayMeanValue(toDoubles(values));
	}

	protected double angleCosineSingle(byte[] a, byte[] b, double[] weightsA, double[] weightsB) {
		return angleCosineSingle(toDoubles(a), toDoubles(b), weightsA, weightsB);
	}

	protected double pearsonSingle(byte[] a, byte[] b, double[] weightsA, double[] weightsB, double meanA, double meanB) {
		return pearsonSingle(toDoubles(a), toDoubles(b), weightsA, weightsB, meanA, meanB);
	}

	private static double[] toDoubles(byte[] values) {
		double[] toret = new double[values.length];
		// Widening each byte to double is exact.
		for (int i=0; i<values.length; i++)
			toret[i] = values[i];
		return toret;
	}

	public abstract T addConstToValues(byte constant);

	public abstract void addConstToValuesInplace(byte constant);

	public abstract T multiplyValuesByConstant(byte constant);

	public abstract void multiplyValuesByConstInPlace(byte constant);

	public abstract byte[] getCol(int colIndex);

	public abstract byte[] getRow(int rowIndex);

	public abstract byte[] getEntriesValues();

	public abstract T getEntriesWithValueAboveThresh(byte threshold);

	public abstract byte getEntryValue(int row, int col);

	public abstract void setEntryValue(int row, int col, byte value);

	public abstract void setEntriesValues(int[] rows, int[] cols, byte[] values);

	public abstract void setRowWithValues(int rowIndex, byte[] values);
}
