parcelable android.graphics.Bitmap;
parcelable android.os.Bundle;
parcelable android.view.KeyEvent;
