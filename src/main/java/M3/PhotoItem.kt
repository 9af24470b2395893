// A photo of the hotel info answer (IMG), by its address: one page of the hotel details screen's slider.
package M3

class PhotoItem(val url: String)
