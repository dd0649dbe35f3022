// Stand-in for Firebase Storage's StorageReference: a path below the local folder that
// FirebaseStorage serves, answered through the real gms Tasks.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {

    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException(file.getPath()));
        }
        // Gives a file: Uri for the local file in an already completed Task, where Firebase
        // returns an https download URL fetched later.
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException(file.getPath()));
        }
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException(file.getPath() + " is over " + maxDownloadSizeBytes + " bytes"));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
