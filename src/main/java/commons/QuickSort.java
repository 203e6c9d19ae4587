/*
 * Hoare-partition quicksort into descending order; each swap is mirrored in index, so an identity
 * index ends up mapping sorted positions to original ones.
 */
package commons;

/**
 * Sorts values in place, largest first, making the same moves in a parallel index array.
 */
public class QuickSort {

    public static void quicksort(final double[] values, final int[] index) {
        quicksort(values, index, 0, values.length - 1);
    }

    private static void quicksort(final double[] values, final int[] index, final int left, final int right) {
        // Also ends the call for an empty array, where right is -1.
        if (left >= right) return;
        // The unsigned shift halves the sum without int overflow.
        final double pivot = values[(left + right) >>> 1];
        int i = left;
        int j = right;
        while (i <= j) {
            while (values[i] > pivot) i++;
            while (values[j] < pivot) j--;
            // Example: {1,3,2} with index {0,1,2} ends as {3,2,1} with index {1,2,0}.
            if (i <= j) swap(values, index, i++, j--);
        }
        quicksort(values, index, left, j);
        quicksort(values, index, i, right);
    }

    private static void swap(final double[] values, final int[] index, final int i, final int j) {
        final double value = values[i];
        values[i] = values[j];
        values[j] = value;
        final int position = index[i];
        index[i] = index[j];
        index[j] = position;
    }
}
