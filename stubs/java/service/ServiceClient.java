// Stands in for the client of an unidentified library piece that the shrunk build left (app.work.ApiRequestTask kind 7,
// app.util.MultiCallback kind 6): nothing of it is called.
package service;

public class ServiceClient {
}
