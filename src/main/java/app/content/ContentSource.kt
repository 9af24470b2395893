// What a home-screen service grid is handed with its items (ServiceListAdapter's fourth argument): the section's handler.
package app.content

interface ContentSource
