// The result contracts that the screens register, merged into one class and picked by kind: 2 opens a document of the
// given types, 4 starts an activity for its result, 5 takes a picture into the given uri, 6 crops an image. Each hands
// back what its own contract gives: the picked document's Uri (or null), the ActivityResult, whether the picture was
// taken, and the cropper's CropResult.
package com.seltafen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

public final class ScreenResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;

    public ScreenResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 2:
                return new ActivityResultContracts.OpenDocument().createIntent(context, (String[]) input);
            case 4:
                return (Intent) input;
            case 5:
                return new ActivityResultContracts.TakePicture().createIntent(context, (Uri) input);
            case 6:
                return new CropImageContract().createIntent(context, (CropImageContractOptions) input);
            default:
                throw new IllegalArgumentException("No result contract of kind " + kind);
        }
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        switch (kind) {
            case 2:
                return new ActivityResultContracts.OpenDocument().parseResult(resultCode, intent);
            case 5:
                return new ActivityResultContracts.TakePicture().parseResult(resultCode, intent);
            case 6:
                return new CropImageContract().parseResult(resultCode, intent);
            default:
                return new ActivityResult(resultCode, intent);
        }
    }
}
