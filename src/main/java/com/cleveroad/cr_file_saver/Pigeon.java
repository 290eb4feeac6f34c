package com.cleveroad.cr_file_saver;

/**
 * The types that cr_file_saver's Dart and Android sides share.
 */
public class Pigeon {
    public enum DestinationDirectory {
        download
    }

    public interface Result<T> {
        void success(T result);
    }
}
