package commons.matrix;

/**
 * Static helpers for weight arrays. All take the width from row 0, so the arrays are taken to be
 * rectangular.
 */
public class WeightsUtil {

	// members
	// -------
	// org.apache.commons.logging.Log - commons logger
	// Weight class logger , used to write information to the log
	private static final org.apache.commons.logging.Log logger =
			org.apache.commons.logging.LogFactory.getLog(WeightsUtil.class);

	// copy the values of the matrixToCopy into the current matrix cells
	// dimensions must be the same of the matrixToCopy or else copy is illegal and will fail
	public static void copyMatrixValues(double[][] weights, double[][] matrixToCopy){
		// On a shape mismatch or empty input nothing is copied; only a warning is logged.
		if (isSameDimension(weights, matrixToCopy)) {
			for (int r=0; r<weights.length; r++)
				for (int c=0; c<weights[0].length; c++)
					weights[r][c] = matrixToCopy[r][c];
		} else
			logger.warn("At least one of the prameters isn't valid. Can't perform setAllValuesFromOtherMatrix");
	}

	// create and return new array with values of specific given column
	// return array's values equal to the values of the matrix's column
	public static double[] getCol(double[][] weights, int index) {
		// The index is not checked, so a column outside row 0's width throws
		// ArrayIndexOutOfBoundsException.
		int numOfRows = weights.length;
		double[] col = new double[numOfRows];
		for (int r=0; r<numOfRows; r++)
			col[r] = weights[r][index];
		return col;
	}
	
	// return the weight value of a specific entry
	// return Double.MIN_VALUE in case of error
	public static double getEntry(double[][] weights, int x, int y){
		if (isValueInRange(weights, x, y))
			return weights[x][y];
		else {
			logger.warn("One of the parameters is not valid. Can't perform getEntryValue");
			// Double.MIN_VALUE is the smallest positive double. Callers must compare to it
			// exactly; the error result is not negative.
			return Double.MIN_VALUE;
		}
	}

	// return weights Array's row specific given row index
	public static double[] getRow(double[][] weights, int rowIndex) {
		if (rowIndex<0 || rowIndex >= weights.length) {
			logger.error("row number is out of matrix bounds");
			return null;
		}
		return weights[rowIndex];
	}

	// return the sum of all the matrix's entries weight
	public static double getSumWeight(double[][] weights){
		// An array with no rows or whose first row is empty gives Double.MIN_VALUE, not 0.
		if (weights!= null && weights.length > 0 && weights[0].length > 0) {
				double weightsSum = 0d;
				for (int r=0; r<weights.length; r++)
					for (int c=0; c<weights[0].length; c++)
						weightsSum += getEntry(weights, r, c);
				return weightsSum;
		}
		else
			return Double.MIN_VALUE;
	}

	// multiply all the entries weights by the given constent value
	public static void multiplyValuesByConstInPlace(double weights[][], double constant){
		if (weights!= null && weights.length > 0 && weights[0].length > 0) {
			int rows = weights.length;
			int cols = weights[0].length;
			for(int r=0; r<rows; r++)
				for (int c=0; c<cols; c++)
					weights[r][c] *= constant;
			} else
				logger.warn("Matrix isn't valid. Can't perform multiplyValuesByConstInPlace");
		}

	//set all the matrices's entries weight to a specific given constent value
	public static void setAllCellsToConst(double[][] weights, double constant){
		if (weights!= null && weights.length > 0 && weights[0].length > 0) {
			int rows = weights.length;
			int cols = weights[0].length;
			for(int r=0; r<rows; r++)
				for (int c=0; c<cols; c++)
					weights[r][c] = constant;
			} else
				logger.error("One of the parameters isn't valid. Can't perform setAllMatToConst");
		}

	// set the Matrix entry to a specific weight value
	// if the given indices are out of the matrix range nothing is set
	public static void setEntryWeight(double[][] weights, int x, int y, double newWeightValue){
		// Indices out of range are ignored, and nothing is logged.
		if(isValueInRange(weights, x, y))
			weights[x][y] = newWeightValue;
	};
	
	// boolean methods
	// ----------------------------
	// return true if origin Matrix has the same number of rows and cols as the given Matrix
	public static boolean isSameDimension(double[][] mat,double[][] matrixToCompare){
		// Empty arrays never count as the same dimension, not even two empty ones. Only the widths
		// of row 0 are compared.
		return (mat!= null && matrixToCompare!= null && mat.length > 0 && matrixToCompare.length > 0 &&
					mat[0].length > 0 && matrixToCompare[0].length > 0 && mat.length == matrixToCompare.length &&
					mat[0].length == matrixToCompare[0].length);
	}
	
	// return true if origin Matrix has the same number of rows and cols as the given (long[][]) Matrix
	public static boolean isSameDimension(long[][] original, double[][] dst){
		return (original!= null && dst!= null && original.length > 0 && dst.length > 0 &&
					original[0].length > 0 && dst[0].length > 0 && original.length == dst.length &&
					original[0].length == dst[0].length);
	}

	public static boolean isSameDimension(byte[][] original, double[][] dst) {
		return (original!= null && dst!= null && original.length > 0 && dst.length > 0 &&
					original[0].length > 0 && dst[0].length > 0 && original.length == dst.length &&
					original[0].length == dst[0].length);
	}
	
	// return true if the given indices are within the matrix range
	public static boolean isValueInRange(double[][] mat, int x, int y) {
		// The column bound comes from row 0's length.
		return (mat!= null && x >= 0 && x < mat.length &&
					y >= 0 && y < mat[0].length);
	} 
}
