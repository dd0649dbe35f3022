// Stand-in for Firebase Storage, which no registry here serves: it serves the local folder named
// by the system property storage.root, read when getInstance() is called.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(System.getProperty("storage.root", "storage")));
    }

    public StorageReference getReference() {
        return new StorageReference(root);
    }
}
